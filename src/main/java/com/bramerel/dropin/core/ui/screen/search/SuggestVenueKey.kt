/*
 * Gives each suggested venue a list key derived from its id.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object SuggestVenueKey : (UniversalSearchMultiData.VenueItem) -> Any {
    /**
     * For example, a venueId of 42 yields "suggest-venue-42".
     */
    override operator fun invoke(it: UniversalSearchMultiData.VenueItem): Any =
        "suggest-venue-${it.venueId}"
}
