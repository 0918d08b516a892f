/*
 * Builds the path click handler for the route planner. When Wi-Fi is on and location permission is
 * granted, it clears the route-removal flag and forwards the start point, destination and path;
 * otherwise it opens the dialog.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.MutableState

import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

fun routePlannerRouteClick(
    viewModel: RoutePlannerViewModel,
    onRouteClick: (DirectPoint, DirectPoint, PathDto) -> Unit,
    navigationThings: NavigationThings,
    needToRemoveRoute: MutableState<Boolean>,
    showDialog: MutableState<Boolean>
) = { path: PathDto ->
    if (viewModel.isWifiEnable() && viewModel.grantedLocationPermission()) {
        needToRemoveRoute.value = false
        onRouteClick(navigationThings.startPoint, navigationThings.desPoint, path)
    } else {
        showDialog.value = true
    }
}
