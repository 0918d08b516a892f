/*
 * Latitude and longitude pair named lat and lon, as Doubles.
 */
package com.bramerel.dropin.core.data.remote.model

data class LabelCenter(
    val lat: Double,
    val lon: Double
)
