/*
 * Plain latitude and longitude point; its floor and building ids may both be null.
 */
package com.bramerel.dropin.core.location

data class Phantom(
    val lat: Double,
    val lon: Double,
    val floorId: String?,
    val buildingId: String?
)
