/*
 * Latitude and longitude pair as Doubles; the constructor applies no range check.
 */
package com.bramerel.dropin.core.data.remote.model

data class Coordinates(
    val latitude: Double,
    val longitude: Double
)
