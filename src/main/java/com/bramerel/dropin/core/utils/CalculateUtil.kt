/*
 * Measures a routing point's distance to the center of a box and tests whether the point lies
 * inside one, for both Bbox types.
 */
package com.bramerel.dropin.core.utils

import com.mapbox.mapboxsdk.geometry.LatLng
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint

fun RoutePlanningPoint.distanceTo(bbox: Bbox): Double{
    return LatLng(lat, lon).distanceTo(LatLng((bbox.maxLat+bbox.minLat)/2, (bbox.maxLon+bbox.minLon)/2))
}

fun RoutePlanningPoint.distanceTo(bbox: com.bramerel.dropin.core.data.remote.model.Bbox): Double{
    return LatLng(lat, lon).distanceTo(LatLng((bbox.maxLat+bbox.minLat)/2, (bbox.maxLon+bbox.minLon)/2))
}

/**
 * Check territorial relations according bbox
 */
fun RoutePlanningPoint.isIn(bbox: com.bramerel.dropin.core.data.remote.model.Bbox): Boolean {
    // Edges count as inside, so a point on the boundary returns true.
    return bbox.minLat <= this.lat && this.lat <= bbox.maxLat && bbox.minLon <= this.lon && this.lon <= bbox.maxLon
}
