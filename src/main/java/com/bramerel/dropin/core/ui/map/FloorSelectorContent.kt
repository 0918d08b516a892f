/*
 * Content lambda for an animated-visibility block. It reads the current building, floor and
 * location states and passes their values, together with the click callback, to
 * FloorSelectorButton.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

private class FloorSelectorContent(
    private val mapCurrentBuilding: State<IndoorBuilding?>?,
    private val mapCurrentFloorInfo: State<FloorInfo?>?,
    private val currentLocation: State<LocationInfo?>?,
    private val onFloorSelectorClick: () -> Unit
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // A null State and a null value inside it both reach the button as null. Only the
        // location's floor id is passed. Reading .value here makes this content recompose when
        // those states change.
        FloorSelectorButton(
            mapCurrentBuilding?.value,
            mapCurrentFloorInfo?.value,
            currentLocation?.value?.floorInfo?.id,
            onFloorSelectorClick
        )
    }
}
