/*
 * Builds keys the same way as VenueIdKey: "venue-" plus the item's venue id.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object VenueIdKeyAlt : Function1<UniversalSearchMultiData.VenueItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.VenueItem): String {
        return "venue-" + p1.venueId
    }
}
