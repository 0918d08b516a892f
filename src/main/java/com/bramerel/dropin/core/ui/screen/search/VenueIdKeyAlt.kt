/*
 * Builds keys the same way as VenueIdKey: "venue-" plus a new random UUID per call, independent of
 * the item.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object VenueIdKeyAlt : Function1<UniversalSearchMultiData.VenueItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.VenueItem): String {
        return "venue-" + UUID.randomUUID()
    }
}
