/*
 * On disposal, clears the Shoplus event callback so later POI taps are no longer forwarded.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.DisposableEffectResult
import com.bramerel.shoplus.api.BramerelAI

internal class ShoplusCallbackDisposable() : DisposableEffectResult {
    override fun dispose() {
        BramerelAI.setShoplusEventCallback(null)
    }
}
