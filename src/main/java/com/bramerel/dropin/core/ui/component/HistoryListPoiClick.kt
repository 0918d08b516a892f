/*
 * Binds a history entry to the POI click callback. When tapped, it forwards the entry's poi.
 * HistoryListItems builds it only inside the non-null poi branch.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Poi

internal class HistoryListPoiClick(private val onPoiItemClick: Function1<Poi, Unit>, private val item: KeywordSearchHistory): Function0<Unit> {
    override fun invoke() {
        onPoiItemClick(item.poi!!)
    }
}
