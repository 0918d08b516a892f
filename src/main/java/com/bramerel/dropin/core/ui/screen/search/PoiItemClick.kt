/*
 * Binds a search keyword and a location item into a no-argument click action that passes both to
 * onPoiItemClick when invoked.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal class PoiItemClick(
    private val onPoiItemClick: (String, UniversalSearchMultiData.PoiItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.PoiItem
) : Function0<Unit> {
    override fun invoke() {
        return onPoiItemClick(keyword, item)
    }
}
