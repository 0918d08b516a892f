/*
 * Converts a Phantom into two location shapes: an IndoorLocation that wraps an Android Location,
 * and a LocationInfo bean. Neither result keeps a link to the Phantom.
 */
@file:JvmName("GhostShadowsKt")

package com.bramerel.dropin.core.location

import android.location.Location
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.bramerel.positioning.positioning.api.FloorType
import com.bramerel.positioning.positioning.api.BramerelFloor

internal fun Phantom.toIndoorLocation(): IndoorLocation {
    val location = Location("provider").apply {
        latitude = lat
        longitude = lon
        // Accuracy is zero, and the time is stamped fresh on each call, so two conversions of one
        // Phantom differ in time.
        accuracy = 0.0f
        time = System.currentTimeMillis()
    }
    // FloorInfo gets only the Phantom's floor id, which may be null.
    return IndoorLocation(
        this.buildingId,
        FloorInfo().apply { this@toIndoorLocation.floorId?.let { this.id = it } },
        location
    )
}

internal fun Phantom.toLocationInfo(): LocationInfo {
    // Only the floor id comes from the Phantom; the other BramerelFloor arguments are constants.
    return LocationInfo(
        latitude = this.lat,
        longitude = this.lon,
        building = this.buildingId,
        floorInfo = BramerelFloor(this.floorId, 0, "", FloorType.FLOOR)
    )
}
