/*
 * A route's geometry as the route server sends it: a GeoJSON-style LineString whose coordinates
 * are [lon, lat] pairs.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class LineString(
    var coordinates: Array<DoubleArray> = emptyArray(),
    var type: String = "LineString"
) : Parcelable
