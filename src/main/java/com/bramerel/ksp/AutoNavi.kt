/*
 * Registers every drop-in screen as a Compose Navigation destination, using the screen's fully
 * qualified name as a plain route string with no arguments. Each destination lambda hands its
 * NavBackStackEntry to the screen's composable. These strings must match the Routes.Companion
 * properties character for character, because navigating to a route that no destination declares
 * fails at runtime. Adding a screen therefore needs an entry here and a matching property.
 */
package com.bramerel.ksp

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute
import com.bramerel.dropin.core.ui.screen.dispatch.DispatchRoute
import com.bramerel.dropin.core.ui.screen.event.EventDetailRoute
import com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute
import com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute
import com.bramerel.dropin.core.ui.screen.navigation.RouteStartRoute
import com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapRoute
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute
import com.bramerel.dropin.core.ui.screen.search.SearchInNavigationRoute
import com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute

/**
 * Must be called inside a NavHost builder block; choosing the start destination is left to that
 * caller.
 */
fun NavGraphBuilder.autoImportNavi() {
    // it is the NavBackStackEntry created for this destination, passed on unchanged.
    composable(route = "com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute") { BuildingDetailRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.dispatch.DispatchRoute") { DispatchRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.event.EventDetailRoute") { EventDetailRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute") { LandingPageRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute") { RouteNavigationRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.RouteStartRoute") { RouteStartRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapRoute") { SelectLocationOnMapRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute") { PoiDetailRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute") { SearchByCategoryRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute") { SearchByKeywordRoute(it) }
    // This screen lives in the search package, so its route uses that package, not navigation.
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchInNavigationRoute") { SearchInNavigationRoute(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute") { ShareLocationRoute(it) }
    // Routes are matched by exact string, so the order of these registrations does not affect
    // which screen opens.
    composable(route = "com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute") { VenueDetailRoute(it) }
}
