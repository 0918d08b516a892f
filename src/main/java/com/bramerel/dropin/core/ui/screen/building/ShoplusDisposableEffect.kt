/*
 * When the effect starts, registers a POI-click callback that shares the show flag, so a tap hides
 * Shoplus. It returns a disposable that unregisters the callback when the effect leaves.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.bramerel.shoplus.api.BramerelAI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShoplusDisposableEffect(
    private val scope: CoroutineScope,
    private val showShoplus: MutableState<Boolean>
)
    : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        scope.launch {

        }
        BramerelAI.setShoplusEventCallback(ShoplusPoiClickCallback(showShoplus))
        return ShoplusCallbackDisposable()
    }
}
