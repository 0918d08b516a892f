/*
 * Supplies list keys for history venue rows as the prefix plus a random UUID, so every call
 * returns a different key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

private object SearchHistoryResultVenueKey : (UniversalSearchMultiData.VenueItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.VenueItem): Any {
        return "history-venue-" + UUID.randomUUID()
    }
}
