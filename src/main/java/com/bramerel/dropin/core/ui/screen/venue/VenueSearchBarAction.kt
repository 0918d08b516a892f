/*
 * Wraps the search-bar click callback in a no-argument lambda that reports this venue's id when
 * invoked.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.data.remote.model.Venue

internal fun venueSearchBarAction(
    onSearchBarClick: (selectedVenueId: String?) -> Unit,
    venue: Venue
): () -> Unit {
    return {
        onSearchBarClick(venue.id)
    }
}
