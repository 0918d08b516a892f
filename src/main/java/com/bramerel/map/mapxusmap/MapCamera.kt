/*
 * Moves the map camera to Bramerel venues, buildings and floors, and reports the camera as a Bramerel
 * CameraPosition. Venue, building and floor requests first run an asynchronous detail search, and
 * only its result listener moves the camera, so each zoom call returns before any movement. Every
 * path ends in moveCameraToBbox, which fits a bounding box with insets as padding and then
 * animates, jumps or does nothing according to zoomLevel. Building and floor come from the shared
 * BramerelMapState, and the camera pose comes from MapboxMap.
 */
package com.bramerel.map.mapxusmap

import androidx.core.graphics.Insets
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition
import com.bramerel.map.mapxusmap.api.services.BuildingSearch
import com.bramerel.map.mapxusmap.api.services.VenueSearch
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult
import com.bramerel.map.mapxusmap.model.BramerelMapState

class MapCamera(private val mapboxMap: MapboxMap, private val bramerelMapState: BramerelMapState, private val mapView: MapView) {

    companion object {
        const val TAG = "BramerelCamera"
        /**
         * Handles a venue detail result. Only the first venue is used, and a null list does
         * nothing. A venue with a default building triggers a second building search, while a
         * venue without one is fitted to its own bbox.
         */
        fun onVenueSearched(
            mapCamera: MapCamera,
            zoomLevel: Int,
            zoomInsets: Insets, venueResult: VenueResult
        ) {
            val venue = venueResult.venueInfoList?.firstOrNull()
            if (venue != null) {
                val defaultBuildingId = venue.defaultBuilding
                if (defaultBuildingId != null) {
                    mapCamera.zoomToBuilding(defaultBuildingId, zoomLevel, zoomInsets)
                } else {
                    mapCamera.moveCameraToBbox(venue.bbox, zoomLevel, zoomInsets)
                }
            }
        }
    }

    /** Builds a Bramerel CameraPosition reflecting the mapbox camera state plus current building and floor. */
    fun buildCameraPosition(): CameraPosition {
        val cameraPosition = mapboxMap.cameraPosition
        return CameraPosition.Builder()
            .bearing(cameraPosition.bearing)
            .target(cameraPosition.target?.let { LatLngConverter.toBramerelLatLng(it) })
            .tilt(cameraPosition.tilt)
            .zoom(cameraPosition.zoom)
            .floorId(bramerelMapState.currentFloor?.id)
            .buildingId(bramerelMapState.currentBuildingId ?: "")
            .build()
    }

    /**
     * Searches for the building that contains floorId and fits the camera to that building's bbox,
     * not the floor's. A blank id or zoomLevel 0 returns without searching, and a null result or
     * building info leaves the camera alone.
     */
    fun zoomToFloor(floorId: String, zoomLevel: Int, zoomInsets: Insets?) {
        val currentBuildingId = bramerelMapState.currentBuilding?.buildingId
        val currentFloorId = bramerelMapState.currentFloor

        if (floorId.isNotBlank() && zoomLevel != 0) {
            val search = BuildingSearchService()
            search.setBuildingSearchResultListener(object : BuildingSearch.BuildingSearchResultListenerAdapter() {
                override fun onGetBuildingDetailResult(result: BuildingDetailResult) {
                    result?.indoorBuildingInfo?.let {
                        moveCameraToBbox(it.bbox, zoomLevel, zoomInsets ?: Insets.NONE)
                    }
                }
            })
            search.searchByFloorId(floorId)
        }
    }

    fun zoomToVenue(venueId: String, zoomLevel: Int, zoomInsets: Insets?) {
        val currentBuildingId = bramerelMapState.currentBuilding?.buildingId
        val currentFloorIdId = bramerelMapState.currentFloor
        if (venueId.isNotBlank()) {
            val zoom = zoomInsets ?: Insets.NONE
            // With zoomLevel 0 the venue is read from the venue map in BramerelMapState, and its
            // default display building, or else its first building, is handed to zoomToBuilding.
            // Other levels fetch the venue through a detail search.
            if (zoomLevel == 0) {
                bramerelMapState.venueMap[venueId]?.let {
                    zoomToBuilding(
                        it.defaultDisplayBuildingId ?: it.venueBuildingIds.first(),
                        zoomLevel, zoom
                    )
                }
            } else {
                val venueSearch = VenueSearch.newInstance()
                venueSearch.setVenueSearchResultListener { venueResult ->
                    onVenueSearched(this, zoomLevel, zoom, venueResult)
                }
                venueSearch.searchVenueDetail(DetailSearchOption().id(venueId))
            }
        }
    }

    /**
     * Requests building detail by id, and BuildingDetailCallback fits the camera to the result's
     * bbox. A blank id or zoomLevel 0 skips the search.
     */
    fun zoomToBuilding(buildingId: String, zoomLevel: Int, zoomInsets: Insets?) {
        if (buildingId.isNotBlank() && zoomLevel != 0) {
            val buildingSearchService = BuildingSearchService()
            buildingSearchService.setBuildingSearchResultListener(BuildingDetailCallback(zoomLevel, zoomInsets))
            buildingSearchService.searchBuildingDetail(DetailSearchOption().id(buildingId))
        }
    }

    fun moveCameraToBbox(bbox: Bbox, zoomLevel: Int, zoomInsets: Insets?) {
        if (!mapView.isDestroyed) {
            val zoom = zoomInsets ?: Insets.NONE
            // LatLngBounds.from takes north, east, south, west, so the max values come before the
            // min values.
            val bounds = LatLngBounds.from(
                bbox.maxLat.toDouble(),
                bbox.maxLon.toDouble(),
                bbox.minLat.toDouble(),
                bbox.minLon.toDouble()
            )
            // Insets become pixel padding around the bounds. For example, left 40 and top 100 keep
            // the fitted box 40 px from the left edge and 100 px below the top.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                bounds,
                zoom.left,
                zoom.top,
                zoom.right,
                zoom.bottom
            )
            if (!mapView.isDestroyed) {
                // 1 animates the camera, 2 moves it at once; any other value leaves it where it is
                when (zoomLevel) {
                    1 -> mapboxMap.animateCamera(cameraUpdate, 1800)
                    2 -> mapboxMap.moveCamera(cameraUpdate)
                }
            }
        }
    }

    /**
     * Inner class, so the listener calls this MapCamera's moveCameraToBbox, where a null
     * zoomInsets becomes Insets.NONE.
     */
    inner class BuildingDetailCallback(private val zoomLevel: Int, private val zoomInsets: Insets?) : BuildingSearch.BuildingSearchResultListenerAdapter() {

        override fun onGetBuildingDetailResult(buildingDetailResult: BuildingDetailResult) {
            buildingDetailResult.indoorBuildingInfo?.run {
                moveCameraToBbox(bbox, zoomLevel, zoomInsets)
            }
        }
    }
}
