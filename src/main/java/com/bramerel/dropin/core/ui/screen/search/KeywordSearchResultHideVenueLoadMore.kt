/*
 * Callback that hides the venue load-more control, then asks for more venues.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

private class KeywordSearchResultHideVenueLoadMore(
    private val loadMoreVenues: () -> Unit,
    private val showVenueLoadMore: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared first, before loadMoreVenues runs.
        showVenueLoadMore.value = false
        loadMoreVenues.invoke()
    }
}
