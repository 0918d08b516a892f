/*
 * When the effect leaves composition, unregisters the given callback from BramerelAI so it stops
 * receiving Shoplus events.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.DisposableEffectResult
import com.bramerel.shoplus.api.BramerelAI

class ShoplusCallbackDisposable(
    private val shoplusEventCallback: ShoplusEventCallbackImpl,
) : DisposableEffectResult {
    override fun dispose() {
        BramerelAI.removeShoplusEventCallback(shoplusEventCallback)
    }
}
