/*
 * Hides Shoplus by setting the shared visibility state to false when invoked.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.MutableState

internal class HideShoplusAction(
    private val showShoplusState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showShoplusState.value = false
    }
}
