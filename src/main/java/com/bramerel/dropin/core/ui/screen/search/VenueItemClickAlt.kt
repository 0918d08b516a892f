/*
 * Captures a keyword and a venue item so that invoking it with no arguments calls onVenueClick
 * with both.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal class VenueItemClickAlt(
    private val onVenueClick: (String, UniversalSearchMultiData.VenueItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.VenueItem
) : Function0<Unit> {
    override fun invoke() {
        return onVenueClick(keyword, item)
    }
}
