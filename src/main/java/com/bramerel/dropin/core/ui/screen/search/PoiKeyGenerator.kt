/*
 * Keys a POI item as "poi-" plus its POI id, so the same POI always gets the same key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal object PoiKeyGenerator : (UniversalSearchMultiData.PoiItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.PoiItem): Any = "poi-" + it.poiId
}
