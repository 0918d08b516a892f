/*
 * Collects navigation back-stack entries and keeps a shared flag true only while the current route
 * is the venue or building detail route.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

import kotlinx.coroutines.flow.FlowCollector

internal class EventListVisibilityCollector(
    private val visible: MutableState<Boolean>
) : FlowCollector<NavBackStackEntry> {
    override suspend fun emit(value: NavBackStackEntry) {
        val route = value.destination.route
        // With the literal on the left, a null route just compares false.
        visible.value = "com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute" == route ||
            "com.bramerel.dropin.core.ui.screen.building.BuildingDetailRoute" == route
    }
}
