/*
 * Binds a POI-click handler to a captured, possibly null keyword and POI item, producing a
 * no-argument callback.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class SearchHistoryResultPoiClick(
    private val onPoiItemClick: (String?, UniversalSearchMultiData.PoiItem) -> Unit,
    private val keyword: String?,
    private val item: UniversalSearchMultiData.PoiItem,
) : () -> Unit {
    override fun invoke() {
        onPoiItemClick.invoke(keyword, item)
    }
}
