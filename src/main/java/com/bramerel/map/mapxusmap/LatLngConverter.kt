/*
 * Copies the latitude and longitude of a Mapbox LatLng into the SDK's own LatLng type.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.map.model.LatLng
import kotlin.jvm.JvmStatic

object LatLngConverter {

    @JvmStatic
    fun toBramerelLatLng(latLng: com.mapbox.mapboxsdk.geometry.LatLng): LatLng {
        return LatLng(latLng.latitude, latLng.longitude)
    }
}
