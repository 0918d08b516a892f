/*
 * Wraps RoutePlannerScreen in a composable lambda so callers can pass the screen as content. Every
 * argument is forwarded unchanged, including onParamCallback, which receives a start and
 * destination point pair.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.Composable

import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

fun routePlannerScreenContent(
    navigationThings: NavigationThings,
    onCancel: () -> Unit,
    needToSearch: () -> Unit,
    onRouteClick: (DirectPoint, DirectPoint, PathDto) -> Unit,
    onParamCallback: (DirectPoint, DirectPoint) -> Unit
): @Composable () -> Unit = {
    RoutePlannerScreen(
        navigationThings = navigationThings,
        onCancel = onCancel,
        needToSearch = needToSearch,
        onRouteClick = onRouteClick,
        onParamCallback = onParamCallback
    )
}
