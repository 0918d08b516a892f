/*
 * Holds the four edges of a map box and can be sent as a Parcelable; the internal constructor
 * keeps creation inside the module. fromBBox builds one from a Bbox through a Mapbox LatLngBounds,
 * and the two methods turn it back into Mapbox or Bramerel bounds.
 */
package com.bramerel.dropin.core.beans

import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.bramerel.dropin.core.data.remote.model.Bbox
import com.bramerel.dropin.core.utils.LatLngBoundUtils
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
class Bounds internal constructor(
    internal val northLatitude: Double,
    internal val eastLongitude: Double,
    internal val southLatitude: Double,
    internal val westLongitude: Double
) : Parcelable {

    companion object {
        internal fun fromBBox(bbox: Bbox): Bounds {
            val toLatLngBounds = LatLngBoundUtils.convertToMapboxLatLngBounds(bbox)

            return Bounds(
                northLatitude = toLatLngBounds.latitudeNorth,
                eastLongitude = toLatLngBounds.longitudeEast,
                southLatitude = toLatLngBounds.latitudeSouth,
                westLongitude = toLatLngBounds.longitudeWest
            )
        }
    }

    internal fun toLatLngBounds(): LatLngBounds {
        // LatLngBounds.from takes north, east, south, west, the same order as the fields.
        return LatLngBounds.from(
            northLatitude, eastLongitude, southLatitude, westLongitude
        )
    }

    internal fun toBramerelLatLngBounds(): com.bramerel.map.mapxusmap.api.map.model.LatLngBounds {
        // Built from the southwest and northeast corners: north 22.3, east 114.2, south 22.2, west
        // 114.1 gives (22.2, 114.1) and (22.3, 114.2).
        return com.bramerel.map.mapxusmap.api.map.model.LatLngBounds(
            LatLng(southLatitude, westLongitude),
            LatLng(northLatitude, eastLongitude)
        )
    }

}
