/*
 * A plain latitude/longitude pair as the map server sends it (label centres, POI locations).
 */
package com.bramerel.map.mapxusmap.api.services.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLng(
    var lat: Double = 0.0,
    var lon: Double = 0.0
) : Parcelable
