/*
 * Binds one venue to a click callback so that the row's onClick takes no arguments. Invoking it
 * passes that stored venue on.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

@Suppress("FunctionNaming")
internal class SuggestVenueClickAction(
    private val onVenueClick: (UniversalSearchMultiData.VenueItem) -> Unit,
    private val item: UniversalSearchMultiData.VenueItem
) : () -> Unit {
    override fun invoke() { onVenueClick(item) }
}
