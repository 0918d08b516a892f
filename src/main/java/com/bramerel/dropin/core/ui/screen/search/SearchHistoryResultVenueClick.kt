/*
 * Binds a venue-click handler to a captured keyword and venue item, giving a no-argument callback;
 * the keyword may be null.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class SearchHistoryResultVenueClick(
    private val onVenueClick: (String?, UniversalSearchMultiData.VenueItem) -> Unit,
    private val keyword: String?,
    private val item: UniversalSearchMultiData.VenueItem,
) : () -> Unit {
    override fun invoke() {
        return onVenueClick.invoke(keyword, item)
    }
}
