/*
 * What the building detail screen reads from the shared view model: the config and the building shown.
 */
package com.bramerel.dropin.core.viewmodel.core

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute

interface BuildingThings {
    val config: DIConfig
    val buildingDetailTarget: BuildingDetailRoute?

    fun changeTarget(newTarget: BuildingDetailRoute)
}
