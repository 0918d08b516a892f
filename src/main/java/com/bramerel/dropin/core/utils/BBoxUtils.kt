/*
 * Converts map bounds to a service Bbox, passing the northeast latitude and longitude before the
 * southwest ones.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox

fun LatLngBounds.toBBox(): Bbox {
    return Bbox(this.northeast.latitude, this.northeast.longitude, this.southwest.latitude, this.southwest.longitude)
}
