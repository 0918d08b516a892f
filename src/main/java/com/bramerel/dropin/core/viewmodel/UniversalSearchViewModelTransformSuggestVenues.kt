/*
 * Maps venues to list items and publishes them as the suggested venues in the UI state, unless the
 * caller's scope was cancelled.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Venue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

private fun UniversalSearchViewModel.transformSuggestVenues(venues: List<Venue>, scope: CoroutineScope) {
    val items = venues.mapTo(mutableListOf()) { it.toVenueItem() }

    // Checking the scope keeps results of a cancelled search from overwriting newer suggestions.
    if (scope.isActive) {
        _uiState.update {
            it.copy(
                suggestVenues = items
            )
        }
    }
}
