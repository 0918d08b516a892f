/*
 * Adapts a POI-click handler into a function object that forwards the keyword and POI item
 * unchanged on every call.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class KeywordSearchResultPoiClick(
    private val onPoiItemClick: (String, UniversalSearchMultiData.PoiItem) -> Unit,
) : (String, UniversalSearchMultiData.PoiItem) -> Unit {
    override fun invoke(keyword: String, poiItem: UniversalSearchMultiData.PoiItem) {
        onPoiItemClick.invoke(keyword, poiItem)
    }
}
