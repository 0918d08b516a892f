/*
 * Removes the given observer from its lifecycle when Compose disposes the effect that returned
 * this result, so the observer stops receiving lifecycle events.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class MapLifecycleDisposable(private val lifecycle: Lifecycle, private val observer: LifecycleEventObserver) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
