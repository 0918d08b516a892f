/*
 * Makes a list key for a venue item: "venue-" plus the item's venue id, so the key stays the same
 * for the same venue.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object VenueIdKey : Function1<UniversalSearchMultiData.VenueItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.VenueItem): String {
        return "venue-" + p1.venueId
    }
}
