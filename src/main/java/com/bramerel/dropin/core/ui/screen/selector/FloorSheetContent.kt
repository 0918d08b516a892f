/*
 * Fills a column with the floor selector sheet's content, top to bottom: a title wired to the
 * close callback, an optional building section, then the floor list with the current and selected
 * floors and the click handler.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo

private class FloorSheetContent(
    private val onClose: () -> Unit,
    private val needToShowBuildingSection: Boolean,
    private val currentBuildingName: String,
    private val goToBuildingSelector: () -> Unit,
    private val floorItemInfos: List<FloorItemInfo>,
    private val currentFloorId: String,
    private val selectedFloor: FloorInfo,
    private val onFloorClick: (FloorItemInfo) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Title(onClose)
        // When the flag is false, the building name and selector callback go unused and the floor
        // list sits right under the title.
        if (needToShowBuildingSection) {
            BuildingSection(
                name = currentBuildingName,
                onClick = goToBuildingSelector
            )
        }
        FloorList(
            floorItemInfos = floorItemInfos,
            currentFloor = currentFloorId,
            selectedFloor = selectedFloor,
            onFloorClick = onFloorClick
        )
    }
}
