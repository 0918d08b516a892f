/*
 * Binds one POI to the click callback. A tap then reports that POI.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.remote.model.Poi

internal class PoiListItemClick(private val onPoiItemClick: Function1<Poi, Unit>, private val item: Poi): Function0<Unit> {
    override fun invoke() {
        onPoiItemClick(item)
    }
}
