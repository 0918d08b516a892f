/*
 * A factory that exposes INaviControllerImp only through the INaviController interface. It builds
 * a new wrapper on every call without caching.
 */
@file:JvmName("INaviControllerImpKt")

package com.bramerel.dropin.core.ui.route

import androidx.navigation.NavController

import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

internal fun getNaviController(
    naviController: NavController,
    bramerelDropInViewModel: BramerelDropInViewModel
): INaviController {
    return INaviControllerImp(naviController, bramerelDropInViewModel)
}
