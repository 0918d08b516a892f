/*
 * Adapts a venue-click handler into a function object that forwards the keyword and venue item
 * unchanged on every call.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class KeywordSearchResultVenueClick(
    private val onVenueClick: (String, UniversalSearchMultiData.VenueItem) -> Unit,
) : (String, UniversalSearchMultiData.VenueItem) -> Unit {
    override fun invoke(keyword: String, venueItem: UniversalSearchMultiData.VenueItem) {
        onVenueClick.invoke(keyword, venueItem)
    }
}
