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
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailNavi
import com.bramerel.dropin.core.ui.screen.dispatch.DispatchNavi
import com.bramerel.dropin.core.ui.screen.event.EventDetailNavi
import com.bramerel.dropin.core.ui.screen.landing.LandingPageNavi
import com.bramerel.dropin.core.ui.screen.navigation.RoutePlannerNavi
import com.bramerel.dropin.core.ui.screen.navigation.RouteStartNavi
import com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapNavi
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailNavi
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryNavi
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordNavi
import com.bramerel.dropin.core.ui.screen.search.SearchInNavigationNavi
import com.bramerel.dropin.core.ui.screen.search.UniversalSearchNavi
import com.bramerel.dropin.core.ui.screen.share.ShareLocationNavi
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailNavi

/**
 * Must be called inside a NavHost builder block; choosing the start destination is left to that
 * caller.
 */
fun NavGraphBuilder.autoImportNavi() {
    // it is the NavBackStackEntry created for this destination, passed on unchanged.
    composable(route = "com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute") { AutoNaviComposables.Composable_BuildingDetailNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.dispatch.DispatchRoute") { AutoNaviComposables.Composable_DispatchNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.event.EventDetailRoute") { AutoNaviComposables.Composable_EventDetailNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute") { AutoNaviComposables.Composable_LandingPageNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute") { AutoNaviComposables.Composable_RoutePlannerNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.RouteStartRoute") { AutoNaviComposables.Composable_RouteStartNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.navigation.SelectLocationOnMapRoute") { AutoNaviComposables.Composable_SelectLocationOnMapNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute") { AutoNaviComposables.Composable_PoiDetailNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute") { AutoNaviComposables.Composable_SearchByCategoryNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute") { AutoNaviComposables.Composable_SearchByKeywordNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.search.UniversalSearchRoute") { AutoNaviComposables.Composable_UniversalSearchNavi(it) }
    // This screen lives in the search package, so its route uses that package, not navigation.
    composable(route = "com.bramerel.dropin.core.ui.screen.search.SearchInNavigationRoute") { AutoNaviComposables.Composable_SearchInNavigationNavi(it) }
    composable(route = "com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute") { AutoNaviComposables.Composable_ShareLocationNavi(it) }
    // Routes are matched by exact string, so the order of these registrations does not affect
    // which screen opens.
    composable(route = "com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute") { AutoNaviComposables.Composable_VenueDetailNavi(it) }
}

// Composable screen content for each navigation destination, given its back stack entry
object AutoNaviComposables {
    @JvmField
    val Composable_BuildingDetailNavi: @Composable (NavBackStackEntry) -> Unit = { BuildingDetailNavi(it) }
    @JvmField
    val Composable_DispatchNavi: @Composable (NavBackStackEntry) -> Unit = { DispatchNavi(it) }
    @JvmField
    val Composable_EventDetailNavi: @Composable (NavBackStackEntry) -> Unit = { EventDetailNavi(it) }
    @JvmField
    val Composable_LandingPageNavi: @Composable (NavBackStackEntry) -> Unit = { LandingPageNavi(it) }
    /**
     * No field reads another, so the order of these entries sets no initialization dependency and
     * they may be reordered freely.
     */
    @JvmField
    val Composable_RoutePlannerNavi: @Composable (NavBackStackEntry) -> Unit = { RoutePlannerNavi(it) }
    @JvmField
    val Composable_RouteStartNavi: @Composable (NavBackStackEntry) -> Unit = { RouteStartNavi(it) }
    @JvmField
    val Composable_SelectLocationOnMapNavi: @Composable (NavBackStackEntry) -> Unit = { SelectLocationOnMapNavi(it) }
    @JvmField
    val Composable_PoiDetailNavi: @Composable (NavBackStackEntry) -> Unit = { PoiDetailNavi(it) }
    @JvmField
    val Composable_SearchByCategoryNavi: @Composable (NavBackStackEntry) -> Unit = { SearchByCategoryNavi(it) }
    @JvmField
    val Composable_SearchByKeywordNavi: @Composable (NavBackStackEntry) -> Unit = { SearchByKeywordNavi(it) }
    @JvmField
    val Composable_SearchInNavigationNavi: @Composable (NavBackStackEntry) -> Unit = { SearchInNavigationNavi(it) }
    @JvmField
    val Composable_UniversalSearchNavi: @Composable (NavBackStackEntry) -> Unit = { UniversalSearchNavi(it) }
    @JvmField
    val Composable_ShareLocationNavi: @Composable (NavBackStackEntry) -> Unit = { ShareLocationNavi(it) }
    /**
     * Like every entry, this lambda reads nothing from the entry itself and leaves all use of it
     * to VenueDetailNavi.
     */
    @JvmField
    val Composable_VenueDetailNavi: @Composable (NavBackStackEntry) -> Unit = { VenueDetailNavi(it) }
}
