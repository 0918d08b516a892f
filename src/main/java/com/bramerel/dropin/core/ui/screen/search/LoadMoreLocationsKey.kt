/*
 * Makes a list key for a location item: "poi-" plus its POI id, so each call for one item gives
 * the same key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object LoadMoreLocationsKey : Function1<UniversalSearchMultiData.PoiItem, String> {
    override fun invoke(p1: UniversalSearchMultiData.PoiItem): String {
        return "poi-" + p1.poiId
    }
}
