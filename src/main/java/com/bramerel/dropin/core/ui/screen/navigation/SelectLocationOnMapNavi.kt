/*
 * Handles picking a location on the map. A pick becomes a route point in the view model and
 * returns to route navigation, while cancel goes up one step.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.route.Routes

@Composable
@UINavi(route = SelectLocationOnMapRoute::class)
fun SelectLocationOnMapNavi(it: NavBackStackEntry) {
    val navController = LocalDropInContext.current.navController
    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel
    SelectLocationOnMapScreen(
        { point ->
            // getBackStackEntry throws if no route navigation entry is on the stack, so this
            // screen must be reached from it.
            val parentBackStackEntry =
                navController.getBackStackEntry(Routes.routerName<RouteNavigationRoute>())
            // The picked point is the lambda's own argument, not the back stack entry parameter.
            bramerelDropInViewModel.produceRoutePoint(point)
            // With inclusive set to false, the route navigation entry stays and only the entries
            // above it are popped.
            navController.popBackStack(parentBackStackEntry.destination.id, false)
        },
        {
            navController.navigateUp()
        })
}
