/*
 * Makes a list key for a venue item: "venue-" plus a fresh random UUID, ignoring the item's
 * contents.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object VenueIdKey : Function1<UniversalSearchMultiData.VenueItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.VenueItem): String {
        return "venue-" + UUID.randomUUID()
    }
}
