/*
 * A bounding box as the map server sends it: north and east edges as max, south and west as min.
 */
package com.bramerel.map.mapxusmap.api.services.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Bbox(
    var maxLat: Double = 0.0,
    var maxLon: Double = 0.0,
    var minLat: Double = 0.0,
    var minLon: Double = 0.0
) : Parcelable
