/*
 * Applies startup map options once. A POI id starts an asynchronous detail search, and its
 * listener selects the POI's floor and moves the camera. Otherwise the first non-blank id among
 * floor, building and venue, in that order, is passed to the indoor selector. The selector may be
 * null, in which case only the POI camera move has any effect.
 */
package com.bramerel.map.mapxusmap

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult

class MapOptionsApplier(
    private val mapboxMap: MapboxMap,
    private val indoorSelector: BramerelMapMapboxImpl?,
) {

    /**
     * Configures the map based on the provided [options]: navigates to a POI if specified,
     * otherwise selects the initial floor/building/venue by priority order.
     */
    fun applyOptions(options: BramerelMapOptions) {
        // Priority 1: POI → fetch detail and jump to its location/floor
        val poiId = options.poiId
        if (!poiId.isNullOrBlank()) {
            PoiSearch.newInstance()
                .apply {
                    setPoiSearchResultListener(PoiDetailListener(options.zoomLevel))
                    searchPoiDetail(DetailSearchOption().id(poiId))
                }
            // Returning here means that when a POI is given, the floor, building and venue ids are
            // ignored, so no second selection competes with the POI result.
            return
        }

        // Priority 2-4: Floor → Building → Venue (delegated to selector)
        if (!options.floorId.isNullOrBlank()) {
            // The !! holds because the blank check just before it passed.
            indoorSelector?.selectFloorById(options.floorId!!, 1, options.zoomInsets)
        } else if (!options.buildingId.isNullOrBlank()) {
            indoorSelector?.selectBuildingById(options.buildingId!!, 1, options.zoomInsets)
        } else if (!options.venueId.isNullOrBlank()) {
            indoorSelector?.selectVenueById(options.venueId!!, 1, options.zoomInsets)
        }
    }

    /**
     * Handles POI detail search results to navigate to the POI location and select its floor.
     */
    inner class PoiDetailListener(private val zoomLevel: Double?) : PoiSearch.PoiSearchResultListenerAdapter() {
        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
            // A result without poiInfo is ignored, and neither the floor nor the camera changes.
            val poiInfo = poiDetailResult.poiInfo ?: return
            indoorSelector?.selectFloorById(poiInfo.floorId, 0, null)
            // The floor is selected before the camera moves to the POI's coordinates. The lat and
            // lon values are converted to Double for the map's LatLng.
            mapboxMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(poiInfo.location.lat.toDouble(), poiInfo.location.lon.toDouble()),
                    zoomLevel ?: mapboxMap.cameraPosition.zoom
                )
            )
        }
    }
}
