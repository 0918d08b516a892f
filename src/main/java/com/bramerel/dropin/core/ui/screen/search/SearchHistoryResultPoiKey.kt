/*
 * Supplies list keys for history POI rows as the prefix plus a random UUID, so every call returns
 * a different key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

private object SearchHistoryResultPoiKey : (UniversalSearchMultiData.PoiItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.PoiItem): Any {
        return "history-poi-" + UUID.randomUUID()
    }
}
