/*
 * Holds a keyword and POI item at construction. Each no-argument invocation passes that same pair
 * to onPoiItemClick.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal class PoiClickAction(
    private val onPoiItemClick: (String, UniversalSearchMultiData.PoiItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.PoiItem,
) : () -> Unit {
    override fun invoke() {
        onPoiItemClick.invoke(keyword, item)
    }
}
