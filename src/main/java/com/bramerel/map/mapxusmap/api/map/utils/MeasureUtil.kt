/*
 * Great-circle distance in metres between two points (turf's haversine).
 */
package com.bramerel.map.mapxusmap.api.map.utils

import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement

object MeasureUtil {
    /**
     * Turf's Point takes longitude first, so each LatLng is swapped when it is built, and the unit
     * constant makes the result metres.
     */
    @JvmStatic
    fun distance(from: LatLng, to: LatLng): Double = TurfMeasurement.distance(
        Point.fromLngLat(from.longitude, from.latitude),
        Point.fromLngLat(to.longitude, to.latitude),
        TurfConstants.UNIT_METERS
    )
}
