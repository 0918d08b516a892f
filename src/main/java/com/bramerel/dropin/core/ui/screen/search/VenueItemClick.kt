/*
 * Binds a search keyword and a venue item into a no-argument click action that passes both to
 * onVenueClick when invoked.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal class VenueItemClick(
    private val onVenueClick: (String, UniversalSearchMultiData.VenueItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.VenueItem
) : Function0<Unit> {
    override fun invoke() {
        return onVenueClick(keyword, item)
    }
}
