/*
 * Writes a map rectangle as the map server's bbox query value: "minLon,minLat,maxLon,maxLat".
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds

object BoundsFormatter {
    fun format(bounds: LatLngBounds?): String? {
        bounds ?: return null
        return "${bounds.southwest.longitude},${bounds.southwest.latitude},${bounds.northeast.longitude},${bounds.northeast.latitude}"
    }
}
