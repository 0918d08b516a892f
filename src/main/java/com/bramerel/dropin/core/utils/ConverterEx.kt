/*
 * Extension functions that turn remote data models (venues, buildings, POIs, events) and user
 * locations into the SDK's UI beans, route-planning points, map markers and annotations, and
 * convert Mapbox bounds to Bramerel bounds. Each function is a pure field-by-field copy with no
 * shared state, so they can be called in any order. Names come from the locale-aware getters and
 * addresses pass through displayString. Several functions map different sources into
 * DirectPoint, each with its own Type tag, so consumers can tell venue, building, POI, event and
 * shared-location points apart.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.api.constant.getFullPoiPhotoUrl
import com.bramerel.dropin.api.constant.getIconUrls
import com.bramerel.dropin.api.constant.getMarkerUrls
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.BuildingInfo
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.EventInfo
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.marker.EventMarker
import com.bramerel.dropin.core.marker.PoiMarker
import com.bramerel.dropin.core.marker.VenueMarker
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint

/**
 * The south-west corner is built from (latitudeSouth, longitudeWest) and the north-east corner
 * from (latitudeNorth, longitudeEast).
 */
fun com.mapbox.mapboxsdk.geometry.LatLngBounds.convertToBramerelLatLngBounds(): com.bramerel.map.mapxusmap.api.map.model.LatLngBounds {
    return LatLngBounds(
        LatLng(this.latitudeSouth, this.longitudeWest),
        LatLng(this.latitudeNorth, this.longitudeEast)
    )
}

/**
 * RoutePlanningPoint takes longitude before latitude, the reverse of LatLng, and a null floorInfo
 * gives a null floor id.
 */
fun LocationInfo.indoorToRoutePoint(): RoutePlanningPoint {
    return RoutePlanningPoint(
        longitude,
        latitude,
        floorInfo?.id
    )
}

/**
 * 转换成BuildingInfo class
 */
fun com.bramerel.dropin.core.data.remote.model.Venue.Building.toBuildingInfo() =
    BuildingInfo(
        id,
        venueId,
        this.getNameWithLocale(),
        this.getAddressWithLocale().displayString,
    )

/**
 * POI points take their position from location, while venue and building points use labelCenter;
 * the POI's floorId is passed as floorId.
 */
fun Poi.toDirectPoint(): DirectPoint =
    DirectPoint(
        name = this.nameWithLocale,
        location = Coordinate(
            lat = this.location.lat,
            lon = this.location.lon,
        ),
        buildingId = this.buildingId,
        floorId = this.floorId,
        venueId = this.venueId,
        type = DirectPoint.Type.POI,
        id = this.poiId
    )

fun Event.toEventInfo(): EventInfo = EventInfo(
    eventId = this.id,
    venueId = this.venueId,
    eventName = this.getNameWithLocale()
)

/**
 * Unwraps each marker back to the VenueInfo it holds and keeps list order, the inverse of the
 * VenueInfo list toMarkers below.
 */
fun List<VenueMarker>.toVenues(): List<com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo> {
    return this.map {
        it.venue
    }
}

fun RoutePlanningPoint.toLatLon() = LatLng(this.lat, this.lon)


/**
 * Buildings are converted one by one with toBuildingInfo in their original order, and the bbox
 * becomes Bounds through Bounds.fromBBox.
 */
fun Venue.toBramerelUIVenueInfo(): VenueInfo {
    return VenueInfo(
        this.getNameWithLocale(),
        this.id,
        this.getAddressWithLocale().displayString,
        Bounds.fromBBox(this.bbox),
        this.buildings.map {
            it.toBuildingInfo()
        }
    )
}

/**
 * The marker icon is resolved from defaultCategory against materialPath, while the photo URL comes
 * from the POI's own icon field.
 */
fun Poi.toMarkers(materialPath: String): PoiMarker = PoiMarker(
    poiId = this.poiId,
    lat = this.location.lat,
    lon = this.location.lon,
    icon = getMarkerUrls(this.defaultCategory, materialPath),
    buildingId = this.buildingId,
    floorId = this.floorId,
    customizedIcon = this.icon.getFullPoiPhotoUrl(),
)

/**
 * Gives one marker per event location, and a null or empty locations list gives an empty list.
 * Every marker shares the event id, the first icon's small photo URL (an empty string when that
 * URL is null) and the whole event. sortRank parses ordinal as an Int, so a missing ordinal or one
 * like "a1" becomes null.
 */
fun Event.toMarkers(): List<EventMarker> {
    return locations?.takeIf {
        !locations.isNullOrEmpty()
    }?.map {
        EventMarker(
            eventId = this.id,
            locationId = it.id,
            lat = it.lat,
            lon = it.lon,
            iconUrl = this.icons.firstOrNull()?.let { icon -> icon.smallPhoto.getFullEventPhotoUrl() } ?: "",
            buildingId = it.buildingId,
            floorId = it.levelId,
            ordinal = it.ordinal?.toIntOrNull(),
            event = this
        )
    } ?: emptyList()
}

/**
 * No building or level is set, so those fields keep DirectPoint's defaults, and the venue id
 * serves as both id and venueId.
 */
fun Venue.toDirectPoint(): DirectPoint {
    return DirectPoint(
        name = this.getNameWithLocale(),
        type = DirectPoint.Type.Venue,
        id = this.id,
        venueId = this.id,
        location = Coordinate(
            this.labelCenter.lat,
            this.labelCenter.lon
        )
    )
}

/**
 * The level is the building's defaultDisplayFloorId, and the point sits at the building's label
 * centre.
 */
fun Building.toDirectPoint(): DirectPoint {
    return DirectPoint(
        name = this.getNameWithLocale(),
        type = DirectPoint.Type.Building,
        id = this.buildingId,
        buildingId = this.buildingId,
        venueId = this.venueId,
        floorId = this.defaultDisplayFloorId,
        location = Coordinate(
            this.labelCenter.lat,
            this.labelCenter.lon
        )
    )
}

/**
 * Picks the location whose id equals locationId. When locationId is null or matches none, it falls
 * back to the first location, so the event must have at least one location.
 */
fun Event.toDirectPoint(locationId: String?): DirectPoint {
    val location = if (locationId != null) {
        locations.find { it.id == locationId }
    } else {
        null
    } ?: locations.first()

    // id is the event id, not the chosen location's id, so the choice of location
    // only changes the building, level and coordinate.
    return DirectPoint(
        name = this.getNameWithLocale(),
        type = DirectPoint.Type.Event,
        id = this.id,
        venueId = this.venueId,
        buildingId = location.buildingId,
        floorId = location.levelId,
        location = Coordinate(
            location.lat,
            location.lon
        )
    )
}

/**
 * The labelCenter components are converted to Double for the marker, and the venue id is copied
 * out of the wrapped venue.
 */
fun List<com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo>.toMarkers(): List<VenueMarker> = map {
    VenueMarker(
        venue = it,
        venueId = it.id,
        lat = it.labelCenter.lat.toDouble(),
        lon = it.labelCenter.lon.toDouble()
    )
}

/**
 * Unlike the POI toMarkers, this uses getIconUrls instead of getMarkerUrls for the category icon,
 * and it tags the annotation with the poiId.
 */
fun Poi.toPermanentPointAnnotation(materialPath: String): IMapController.PointAnnotation {
    return IMapController.PointAnnotation(
        latLng = LatLng(
            this.location.lat,
            this.location.lon
        ),
        floorId = this.floorId,
        id = this.poiId,
        markerUrl = getIconUrls(this.defaultCategory, materialPath)
    )
}

/**
 * Carries both the floor and floorId, with the position taken from the POI's location.
 */
fun Poi.toPoiInfo(): PoiInfo {
    return PoiInfo(
        this.poiId,
        this.nameWithLocale,
        buildingId = this.buildingId,
        venueId = this.venueId,
        floor = this.floor,
        floorId = this.floorId,
        location = Coordinate(
            this.location.lat,
            this.location.lon
        )
    )
}

/**
 * The name is always the fixed text "Pinned Location", whatever the shared location is.
 */
fun ShareLocationInfo.toDirectPoint(): DirectPoint {
    return DirectPoint(
        name = "Pinned Location",
        location = Coordinate(
            this.lat,
            this.lon
        ),
        buildingId = this.buildingId,
        floorId = this.floorId,
        venueId = this.venueId,
        type = DirectPoint.Type.ShareLocation,
    )
}
