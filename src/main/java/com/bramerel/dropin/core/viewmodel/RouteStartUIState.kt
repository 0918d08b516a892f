/*
 * Holds, as immutable data, a route's step list and several integer progress indices, all
 * defaulting to an empty, unstarted, incomplete state.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.map.mapxusmap.api.map.model.LatLng

data class RouteStartUIState(
    val stepList: List<Step> = emptyList(),
    val doneIndex: Int = 0,
    val userIndex: Int = 0,
    val instructionIndex: Int = 0,
    val currentWayPointIndex: Int = 0,
    val currentStep: Step? = null,
    val isComplete: Boolean = false
) {
    /**
     * Floor, venue, building and waypoint fields are optional, and waypointDistance defaults to
     * NaN rather than 0, so a step without a distance can be told apart with isNaN.
     */
    data class Step(
        val iconRes: Int,
        val description: String,
        val buildingName: String,
        val latLng: LatLng,
        val desName: String,
        val floorId: String? = null,
        val venueId: String? = null,
        val buildingId: String? = null,
        val isHeadingWayPoint: Boolean = false,
        val isWaypoint: Boolean = false,
        val wayPoint: WayPoint? = null,
        val waypointDistance: Double = Double.NaN
    )
}
