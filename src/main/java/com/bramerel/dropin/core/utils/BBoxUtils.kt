/*
 * Converts map bounds to a service Bbox, passing the northeast latitude and longitude before the
 * southwest ones, and writes a Bbox as the map server's bbox query text.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox

fun LatLngBounds.toBBox(): Bbox {
    return Bbox(this.northeast.latitude, this.northeast.longitude, this.southwest.latitude, this.southwest.longitude)
}

object BBoxUtils {
    /**
     * Writes the box as the map server's bbox query value: "minLon,minLat,maxLon,maxLat".
     */
    fun generateBBoxString(bbox: Bbox): String {
        return "${bbox.minLon},${bbox.minLat},${bbox.maxLon},${bbox.maxLat}"
    }
}
