/*
 * Adapts a two-argument venue callback to one that takes only the venue. The first argument is
 * always an empty string.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

@Suppress("FunctionNaming")
internal class MainContentVenueClick(
    private val onVenueItemClick: (String, UniversalSearchMultiData.VenueItem) -> Unit
) : (UniversalSearchMultiData.VenueItem) -> Unit {
    override fun invoke(it: UniversalSearchMultiData.VenueItem) { onVenueItemClick("", it) }
}
