/*
 * Handles a Shoplus POI tap by clearing the shared show flag to hide Shoplus, then forwarding the
 * POI id to the event dispatcher.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.shoplus.api.ShoplusEventCallback

internal class ShoplusPoiClickCallback(private val showShoplus: MutableState<Boolean>) :
    ShoplusEventCallback {
    override fun onPoiClick(poiId: String) {
        showShoplus.value = false
        eventDispatcher.dispatchShoplusPoiClick(poiId)
    }

}
