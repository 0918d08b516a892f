/*
 * Reacts to each back stack entry a navigation flow emits by updating the caller-owned top bar
 * state and telling the map controller the new route.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.api.interfaces.IMapController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes current destination changes.
 * The top bar is shown only on the landing page route; every route is passed to the map controller.
 */
internal class NavRouteCollector(
    private val showTopBarDelegate: MutableState<Boolean>,
    private val mapControllerDelegate: MutableState<IMapController?>,
) : FlowCollector<NavBackStackEntry> {
    override suspend fun emit(value: NavBackStackEntry) {
        // Destinations without a route are skipped, leaving both states untouched.
        value.destination.route?.let { route ->
            val showTopBar = showTopBarDelegate
            val mapController = mapControllerDelegate
            showTopBar.value = route == "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute"
            // While no map controller is set, the route is not delivered to anyone.
            mapController.value?.observeRouteCycle(route)
        }
    }
}
