/*
 * Works as a function callback that stores the engine it receives on pause into Compose state,
 * replacing the earlier value.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.lifecycle.LifecycleEngine

internal class LifecycleEngineOnPause(
    private val lifecycleEngineState: MutableState<LifecycleEngine>,
) : (LifecycleEngine) -> Unit {
    override fun invoke(lifecycleEngine: LifecycleEngine) {
        lifecycleEngineState.value = lifecycleEngine
    }
}
