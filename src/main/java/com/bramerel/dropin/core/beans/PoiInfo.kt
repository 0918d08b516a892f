/*
 * Holds one POI's id, name, building, venue, floor and coordinate.
 */
package com.bramerel.dropin.core.beans

class PoiInfo(
    val poiId: String,
    val poiName: String,
    val buildingId: String,
    val venueId: String,
    val floor: String,
    val floorId: String,
    val location: Coordinate,
)
