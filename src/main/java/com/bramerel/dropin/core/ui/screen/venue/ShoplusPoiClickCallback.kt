/*
 * Handles a Shoplus POI click by hiding Shoplus through the shared Compose state and then
 * dispatching the POI id as an event.
 */
package com.bramerel.dropin.core.ui.screen.venue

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
