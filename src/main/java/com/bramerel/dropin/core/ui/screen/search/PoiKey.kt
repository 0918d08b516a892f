/*
 * Prefixes the poiId with poi-, so keys never equal building- or event- keys.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Poi

internal object PoiKey : (Poi) -> Any {
    override fun invoke(it: Poi) = "poi-${it.poiId}"
}
