/*
 * Wraps the building id in a BuildingDetailRoute and passes it to the given controller's
 * navigateTo; nothing is returned or checked here.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute

/**
 * Opens the detail page of the building with the given id.
 *
 * @param iNaviController navigation controller
 * @param buildingId id of the building
 */
internal fun navigateToBuildingDetail(iNaviController: INaviController, buildingId: String) {
    iNaviController.navigateTo(BuildingDetailRoute(buildingId))
}
