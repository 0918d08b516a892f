/*
 * Reads the current building, the current floor and the floor of the user's location from optional
 * Compose states, and passes them with the click callback to FloorSelectorButton.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

/**
 * Floor Selector Content Component
 * 
 * Shows the floor selector button for the current building and floor,
 * together with the floor of the user's current location.
 */
internal class FloorSelectorContent(
    private val mapCurrentBuilding : State<IndoorBuilding?>?,
    private val mapCurrentFloorInfo : State<FloorInfo?>?,
    private val currentLocation: State<LocationInfo?>?,
    private val onFloorSelectorClick: () -> Unit
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Each state holder may itself be null, so a missing holder gives a null argument instead
        // of failing, and reading value here makes this composable recompose when that state
        // changes.
        val initialBuildingInfo = mapCurrentBuilding?.value
        val initialFloorInfo = mapCurrentFloorInfo?.value
        // This is null when there is no location state, no location, or no floor info in it.
        val floorId = currentLocation?.value?.floorInfo?.id
        FloorSelectorButton(
            building = initialBuildingInfo,
            floorInfo = initialFloorInfo,
            floorId = floorId,
            onClick = onFloorSelectorClick
        )
    }
}
