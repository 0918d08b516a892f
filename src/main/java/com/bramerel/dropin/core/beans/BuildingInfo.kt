/*
 * Plain holder for a building's ids, display name and address, with a nested lat/lon box.
 */
package com.bramerel.dropin.core.beans

class BuildingInfo(
    val buildingId: String,
    val venueId: String,
    val buildingName: String,
    val address: String
) {

    class Bbox(val minLat: Double, val minLon: Double, val maxLat: Double, val maxLon: Double)

}
