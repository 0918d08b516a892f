/*
 * Returns a callback that passes each selected navigation mode to the view model's changeVehicle.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel

internal fun vehicleChangeHandler(viewModel: RoutePlannerViewModel): (DIConfig.NavigationMode) -> Unit = { mode ->
    viewModel.changeVehicle(mode)
}
