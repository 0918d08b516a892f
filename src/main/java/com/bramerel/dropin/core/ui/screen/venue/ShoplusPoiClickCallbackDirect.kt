/*
 * Hides Shoplus when one of its POIs is clicked by setting the shared flag to false before it
 * dispatches the POI id.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.shoplus.api.ShoplusEventCallback

class ShoplusPoiClickCallbackDirect(
    private val showShoplus: MutableState<Boolean>,
) : ShoplusEventCallback {
    override fun onPoiClick(poiId: String) {
        showShoplus.value = false
        eventDispatcher.dispatchShoplusPoiClick(poiId)
    }
}
