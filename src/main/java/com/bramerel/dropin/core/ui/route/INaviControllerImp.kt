/*
 * Implements INaviController on top of a NavController. Each request first writes its route data
 * into BramerelDropInViewModel, then either pops back to an existing screen or pushes a new
 * destination. Detail and landing routes pop back when a back-stack entry with a matching route
 * string already exists, so the same screen type is not stacked twice. All back-stack lookups
 * match by substring on destination route strings, so they only find entries whose route contains
 * the given name.
 */
package com.bramerel.dropin.core.ui.route

import android.annotation.SuppressLint

import androidx.navigation.NavController

import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute
import com.bramerel.dropin.core.ui.screen.event.EventDetailRoute
import com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute
import com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute
import com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByCategoryRoute
import com.bramerel.dropin.core.ui.screen.search.SearchByKeywordRoute
import com.bramerel.dropin.core.ui.screen.share.ShareLocationRoute
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

internal class INaviControllerImp(
    private val naviController: NavController,
    private val bramerelDropInViewModel: BramerelDropInViewModel,
) : INaviController {
    /**
     * Search, navigation and share routes always push a new destination after storing their data.
     * Routes not listed push without touching the view model.
     */
    override fun navigateTo(route: Routes) {
        when (route) {
            is VenueDetailRoute -> {
                bramerelDropInViewModel.changeTarget(route)
                // changeTarget runs before this check, so a reused screen shows the new target
                // after the pop. Passing inclusive false keeps that entry on top.
                if (contains("com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute")) {
                    navigateUp("com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute", false)
                    return
                }
            }

            is BuildingDetailRoute -> {
                bramerelDropInViewModel.changeTarget(route)
                if (contains("com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute")) {
                    navigateUp("com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute", false)
                    return
                }
            }

            is PoiDetailRoute -> {
                bramerelDropInViewModel.changeTarget(route)
                if (contains("com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute")) {
                    navigateUp("com.bramerel.dropin.core.ui.screen.poi.PoiDetailRoute", false)
                    return
                }
            }

            is SearchByCategoryRoute -> {
                bramerelDropInViewModel.setCategorySearchInfo(route)
            }

            is SearchByKeywordRoute -> {
                bramerelDropInViewModel.setKeywordSearchInfo(route)
            }

            is RouteNavigationRoute -> {
                bramerelDropInViewModel.setUp(route)
            }

            is ShareLocationRoute -> {
                bramerelDropInViewModel.setShareLocationRoute(route)
            }

            is EventDetailRoute -> {
                bramerelDropInViewModel.changeTarget(route)
                if (contains("com.bramerel.dropin.core.ui.screen.event.EventDetailRoute")) {
                    navigateUp("com.bramerel.dropin.core.ui.screen.event.EventDetailRoute", false)
                    return
                }
            }

            is LandingPageRoute -> {
                bramerelDropInViewModel.changeTarget(route)
                if (contains("com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")) {
                    navigateUp("com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute", false)
                    return
                }
            }

            else -> {
                //Do nothing
            }
        }
        // Every route reaches this line except a detail or landing route whose screen is already
        // on the back stack.
        naviController.goTo(route)
    }

    @SuppressLint("RestrictedApi")
    override fun navigateUp(name: String?, inclusive: Boolean) {
        name?.let {
            // firstOrNull scans from the bottom of the back stack. With several matches, the
            // oldest entry is kept and everything above it is popped.
            val needClearNavList = naviController.currentBackStack.value.firstOrNull {
                it.destination.route?.contains(name) == true
            }

            // With no match, return@let leaves let with Unit rather than null. The navigateUp
            // fallback then does not run and nothing is popped.
            naviController.popBackStack(
                needClearNavList?.destination?.route ?: return@let,
                inclusive
            )
        } ?: kotlin.run {
            // Only a null name reaches this line, and it does a plain one-step up navigation.
            naviController.navigateUp()
        }
    }


    @SuppressLint("RestrictedApi")
    override fun contains(name: String): Boolean {
        // Uses the same substring test as navigateUp, so a name matches any route string that
        // contains it, not only an exact route.
        val needClearNavList = naviController.currentBackStack.value.firstOrNull {
            it.destination.route?.contains(name) == true
        }

        return needClearNavList != null
    }

    override fun getCurrentScreenName(): String? {
        // Returns the raw route string of the top entry, or null when there is no current entry.
        return naviController.currentBackStackEntry?.destination?.route
    }
}
