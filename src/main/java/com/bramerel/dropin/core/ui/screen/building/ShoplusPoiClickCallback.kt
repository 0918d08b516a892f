/*
 * On a Shoplus POI click, hides Shoplus by clearing the shared flag, then forwards the POI id to
 * the global event dispatcher.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.shoplus.api.ShoplusEventCallback

class ShoplusPoiClickCallback(
    private val showShoplus: MutableState<Boolean>,
) : ShoplusEventCallback {
    override fun onPoiClick(poiId: String) {
        showShoplus.value = false
        eventDispatcher.dispatchShoplusPoiClick(poiId)
    }
}
