/*
 * Search screen used while planning a route. Tapping a POI or building turns it into a direct
 * route point with toDirectPoint, hands it to the view model through produceRoutePoint, and goes
 * back one screen. The search type also comes from the view model. Choosing the map option opens
 * SelectLocationOnMapRoute. Closing clears the route point and returns to the RouteNavigationRoute
 * screen.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.route.goTo
import com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapRoute
import com.bramerel.dropin.core.utils.toDirectPoint

@Composable
@UINavi(route = SearchInNavigationRoute::class)
fun SearchInNavigationNavi(it: NavBackStackEntry) {
    val context = LocalDropInContext.current

    val navController = context.navController
    val bramerelDropInViewModel = context.bramerelDropInViewModel

    // In onClose, the pop is not inclusive (false), so RouteNavigationRoute stays on top of the
    // stack. The route point is set to null before popping. getBackStackEntry throws if that route
    // is not on the back stack.
    SearchByKeywordScreen(
        searchThings = bramerelDropInViewModel,
        searchType = bramerelDropInViewModel.searchType,
        onPoiItemClick = { poi, _ ->
            val routePoint = poi.toDirectPoint()
            bramerelDropInViewModel.produceRoutePoint(routePoint)
            navController.navigateUp()
        },
        onBuildingItemClick = { building, _ ->
            val routePoint = building.toDirectPoint()
            bramerelDropInViewModel.produceRoutePoint(routePoint)
            navController.navigateUp()
        },
        onCategoryClick = { categoryInfo, _ ->

        },
        onEventClick = { event, _ ->

        },
        onUseCurrentLocation = {
            navController.navigateUp()
        },
        onSelectLocationOnMap = {
            navController.goTo(SelectLocationOnMapRoute())
        },
        onBackPress = {
            // Routes are registered under their fully qualified class name
            val entry = navController.getBackStackEntry("com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute")
            bramerelDropInViewModel.produceRoutePoint(null)
            navController.popBackStack(entry.destination.id, false)
        })
}
