/*
 * Reacts to a Shoplus POI click by clearing the shared visibility flag and then forwarding the POI
 * id to the event dispatcher.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.shoplus.api.ShoplusEventCallback

class ShoplusPoiClickCallbackInline(
    private val showShoplus: MutableState<Boolean>,
) : ShoplusEventCallback {
    override fun onPoiClick(poiId: String) {
        showShoplus.value = false
        eventDispatcher.dispatchShoplusPoiClick(poiId)
    }
}
