/*
 * Latitude/longitude pair that can be passed as a Parcelable.
 */
package com.bramerel.dropin.core.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coordinate(val lat: Double, val lon: Double) : Parcelable
