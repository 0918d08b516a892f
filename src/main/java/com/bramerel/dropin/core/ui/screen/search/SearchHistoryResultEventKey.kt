/*
 * Supplies list keys for history event rows as the prefix plus a random UUID, so every call
 * returns a different key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

private object SearchHistoryResultEventKey : (UniversalSearchMultiData.EventItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.EventItem): Any {
        return "history-event-" + UUID.randomUUID()
    }
}
