/*
 * Keys each POI row as "poi-" followed by its poiId.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.data.remote.model.Poi

internal object PoiListKeyLambda: Function1<Poi, Any> {
    override fun invoke(it: Poi): Any {
        return "poi-${it.poiId}"
    }
}
