/*
 * Sets out what the map layer offers the rest of the module. Readers watch StateFlows for the
 * current region, building, floor, visible bounds, zoom, location and follow mode; a StateFlow
 * always holds a value. Separate SharedFlows report map clicks and marker clicks. Commands switch
 * the venue, building or floor, move the camera, draw a route or run navigation on it, and add or
 * remove markers. The suspend members must be called from a coroutine.
 */
package com.bramerel.dropin.api.interfaces

import com.mapbox.mapboxsdk.geometry.LatLng
import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.marker.EventMarker
import com.bramerel.dropin.core.marker.PoiMarker
import com.bramerel.dropin.core.marker.VenueMarker
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMapController {

    val currentRegion: StateFlow<String>

    /**
     * Nullable, so collectors must handle the case where no building is set; currentFloor below
     * works the same way.
     */
    val currentBuilding: StateFlow<IndoorBuilding?>

    val currentFloor: StateFlow<FloorInfo?>

    /**
     * 当前地图视野边界
     */
    val currentMapVisibleRegionBounds: StateFlow<LatLngBounds?>

    val currentZoom: StateFlow<Double>

    /**
     * A plain property rather than a flow, so readers get the value at the moment they read it and
     * are not told when it changes.
     */
    val routeOrigin: RoutePlanningPoint?

    val currentLocation: StateFlow<LocationInfo?>

    val currentFollowUserMode: StateFlow<Int>

    /**
     * Map clicks and marker clicks come on separate streams, so a collector can tell which one
     * picked the POI; the venue pair below is split the same way.
     */
    val poiFromMapClick: SharedFlow<String>

    val poiFromMarkerClick: SharedFlow<String>

    val venueFromMapClick: SharedFlow<String>

    val venueFromMarkerClick: SharedFlow<String>

    val buildingFromMapClick: SharedFlow<String>

    val coordinateFromMapClick: SharedFlow<Coordinate>

    /**
     * Pairs the clicked Event with a String that is sent along with it.
     */
    val eventFromMarkerClick: SharedFlow<Pair<Event, String>>

    fun updateRegion(region: String)

    /**
     * zoomMode defaults to 0, so callers may leave it out.
     */
    fun switchVenue(venueId: String, zoomMode: Int = 0)

    fun observeRouteCycle(route: String)

    fun switchBuilding(buildingId: String)

    fun switchFloor(floorId: String)

    /**
     * Takes the Mapbox bounds type, written out in full because the imported LatLngBounds is the
     * Bramerel one used by currentMapVisibleRegionBounds.
     */
    fun moveCameraByBounds(bounds: com.mapbox.mapboxsdk.geometry.LatLngBounds)

    /**
     * LatLng here is the imported Mapbox type, unlike PointAnnotation.latLng.
     */
    fun moveCameraByLatLng(latLng: LatLng)

    fun setFollowUserMode(mode: Int)

    /**
     * Takes any number of markers, including none; an array must be spread with *.
     */
    fun updatePointAnnotations(vararg poiMarkers: PoiMarker)

    fun removeRoute()

    suspend fun drawRoute(dto: PathDto)

    fun startNavigation(
        pathDto: PathDto, changeListener: RouteShortener.OnPathChangeListener?, driftsListener: () -> Unit
    )

    fun endNavigation()

    val isNavigating: Boolean

    /**
     * Both suspend and returning a Flow: it must run in a coroutine, and the returned flow must
     * still be collected.
     */
    suspend fun getScreenCenterDirectPoint(): Flow<DirectPoint>

    fun controlBoundVenueVisible(zoomLevel: Double, venues: List<VenueInfo>)

    fun updateVenueAnnotations(vararg marker: VenueMarker)

    fun updateEventAnnotations(vararg eventMarker: EventMarker)

    fun removeVenueMarkerLayers()

    /**
     * Uses the Bramerel LatLng and a nullable floorId, unlike the Mapbox LatLng taken by
     * moveCameraByLatLng.
     */
    data class PointAnnotation(
        val latLng: com.bramerel.map.mapxusmap.api.map.model.LatLng,
        val floorId: String?,
        val id: String,
        val markerUrl: IconUrls,
    )

    fun addPermanentPointAnnotations(pointAnnotations: List<PointAnnotation>)

    suspend fun focusOnRoute(navigationCardIndex: Int, floorId: String)

    fun moveToPoi(poi: Poi)

    fun focusOnShareLocation(shareLocationInfo: ShareLocationInfo)

    fun removeShareLocationMarker(shareLocationInfo: ShareLocationInfo)

    fun addCurrentBuildingMarker(center: Pair<Double, Double>?)

    fun removeBuildingMarker()

}
