package com.bramerel.dropin.core.beans

import com.bramerel.positioning.positioning.api.BramerelFloor

/**
 * Location information
 */
data class LocationInfo(
    val latitude :Double,
    val longitude :Double,
    val building :String?,
    val floorInfo :BramerelFloor?,
)
