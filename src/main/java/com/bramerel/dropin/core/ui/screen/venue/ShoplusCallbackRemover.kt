/*
 * Removes one given Shoplus event callback from BramerelAI when the DisposableEffect that returned
 * this object is disposed.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.DisposableEffectResult
import com.bramerel.shoplus.api.BramerelAI
import com.bramerel.shoplus.api.ShoplusEventCallback

class ShoplusCallbackRemover(
    private val callback: ShoplusEventCallback,
) : DisposableEffectResult {
    override fun dispose() {
        BramerelAI.removeShoplusEventCallback(callback)
    }
}
