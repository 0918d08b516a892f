/*
 * Holds a latitude/longitude point with the optional building, venue and floor ids it belongs to.
 */
package com.bramerel.dropin.core.beans

data class ShareLocationInfo(
    val lat: Double,
    val lon: Double,
    val buildingId: String?,
    val venueId: String?,
    val floorId: String?
)
