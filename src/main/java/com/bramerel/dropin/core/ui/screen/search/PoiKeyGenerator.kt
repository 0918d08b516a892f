/*
 * Keys a POI item as "poi-" plus a fresh random UUID, so no two calls give the same key.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import java.util.UUID

internal object PoiKeyGenerator : (UniversalSearchMultiData.PoiItem) -> Any {
    override fun invoke(it: UniversalSearchMultiData.PoiItem): Any = "poi-" + UUID.randomUUID()
}
