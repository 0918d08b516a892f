/*
 * Draws one building row in a lazy list: the building is looked up by index in items and shown as
 * selected when its id matches the selected building's id.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.utils.getBuildingNameWithLocale

private class BuildingItemContent(
    private val items: List<Venue.Building>,
    private val selectedBuilding: Venue.Building,
    private val onBuildingClick: (Venue.Building) -> Unit,
    private val buildings: List<Venue.Building>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val building = items[index]
        BuildingItem(
            isSelected = building.id == selectedBuilding.id,
            name = building.getBuildingNameWithLocale(),
            onClick = { onBuildingClick(buildings[index]) }
        )
    }
}
