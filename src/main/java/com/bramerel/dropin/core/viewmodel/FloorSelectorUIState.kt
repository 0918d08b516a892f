/*
 * Immutable floor-selector state: floor items, whether to show a building section, and the
 * selected building, if any.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.screen.selector.FloorItemInfo

data class FloorSelectorUIState(
    val floorItemInfos: List<FloorItemInfo> = emptyList(),
    val needToShowBuildingSection: Boolean = false,
    val selectedBuilding: Venue.Building? = null,
)
