/*
 * Shoplus callback that closes the Shoplus view through the shared state flag on each POI click,
 * then dispatches that POI id as an app-wide event.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.shoplus.api.ShoplusEventCallback

class ShoplusEventCallbackImpl(
    private val showShoplus: MutableState<Boolean>,
) : ShoplusEventCallback {
    override fun onPoiClick(poiId: String) {
        showShoplus.value = false
        eventDispatcher.dispatchShoplusPoiClick(poiId)
    }
}
