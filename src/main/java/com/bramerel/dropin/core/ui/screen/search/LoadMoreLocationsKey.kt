/*
 * Makes a list key for a location item: "poi-" plus a fresh random UUID, so each call differs,
 * even for one item.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object LoadMoreLocationsKey : Function1<UniversalSearchMultiData.PoiItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.PoiItem): String {
        return "poi-" + UUID.randomUUID()
    }
}
