/*
 * Maps each screen destination to one composable lambda that hands its back stack entry,
 * unchanged, to that screen's composable, so callers can pass a destination's content by reference
 * instead of writing their own wrappers. The lambdas are built once, when AutoNaviComposables is
 * first accessed, and are then shared by every caller, so each field always yields the same
 * instance.
 */
package com.bramerel.ksp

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
import com.bramerel.dropin.core.ui.screen.share.ShareLocationNavi
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailNavi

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
    val Composable_ShareLocationNavi: @Composable (NavBackStackEntry) -> Unit = { ShareLocationNavi(it) }
    /**
     * Like every entry, this lambda reads nothing from the entry itself and leaves all use of it
     * to VenueDetailNavi.
     */
    @JvmField
    val Composable_VenueDetailNavi: @Composable (NavBackStackEntry) -> Unit = { VenueDetailNavi(it) }
}
