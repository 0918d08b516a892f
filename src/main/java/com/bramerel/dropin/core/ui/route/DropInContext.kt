/*
 * Bundles the view model, the map controller, the bottom sheet state and both navigation
 * controllers into one value. LocalDropInContext hands this value to composables so they can reach
 * all of them together.
 */
package com.bramerel.dropin.core.ui.route

import androidx.navigation.NavController

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

internal data class DropInContext(
    val bramerelDropInViewModel: BramerelDropInViewModel,
    val mapController: IMapController,
    val bottomSheetState: MyBottomSheetState,
    val navController: NavController,
    val iNavController: INaviController,
)
