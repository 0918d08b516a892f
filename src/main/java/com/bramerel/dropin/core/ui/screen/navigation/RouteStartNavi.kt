/*
 * Shows the active navigation screen. Both back and exit pop one destination and report that
 * navigation ended, and exit also reports a close.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher

@UINavi(RouteStartRoute::class)
@Composable
internal fun RouteStartNavi(it: NavBackStackEntry) {
    val navController = LocalDropInContext.current.navController
    RouteStartScreen(
        navigationThings = LocalDropInContext.current.bramerelDropInViewModel,
        onReturn = {
            navController.navigateUp()
            eventDispatcher.dispatchNavigationEnd()
        }) {
        // 退出导航
        navController.navigateUp()
        eventDispatcher.dispatchNavigationEnd()
        // Sent after the end event, so listeners see navigation end before the close.
        eventDispatcher.dispatchNavigationOnClose()

    }
}
