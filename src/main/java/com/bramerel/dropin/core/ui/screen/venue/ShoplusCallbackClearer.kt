/*
 * On disposal, clears BramerelAI's Shoplus event callback by setting it to null.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.DisposableEffectResult
import com.bramerel.shoplus.api.BramerelAI

class ShoplusCallbackClearer : DisposableEffectResult {
    override fun dispose() {
        BramerelAI.setShoplusEventCallback(null)
    }
}
