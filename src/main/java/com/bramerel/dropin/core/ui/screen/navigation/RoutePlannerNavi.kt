/*
 * Shows the route planner for the route navigation destination. Closing is reported through the
 * event dispatcher, search opens the in-navigation search destination, and a chosen path starts
 * navigation.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.route.goTo
import com.bramerel.dropin.core.ui.screen.search.SearchInNavigationRoute
import com.bramerel.dropin.core.utils.eventDispatcher

@Composable
@UINavi(RouteNavigationRoute::class)
fun RoutePlannerNavi(it: NavBackStackEntry) {
    val navController = LocalDropInContext.current.navController
    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel
    RoutePlannerScreen(
        bramerelDropInViewModel,
        eventDispatcher::dispatchNavigationOnClose,
        {
            navController.goTo(SearchInNavigationRoute())
        }, { _, _, pathDto ->
            bramerelDropInViewModel.startNavigate(pathDto)
            // The path is handed to the view model before the start route is pushed, and the start
            // event is sent only after that.
            navController.goTo(RouteStartRoute())
            eventDispatcher.dispatchNavigationStart()
        }
    )

}
