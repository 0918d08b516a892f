/*
 * Sets the shared flag to true, which tells the screen to show Shoplus.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.MutableState

internal class ShowShoplusLambda(private val showShoplus: MutableState<Boolean>) : Function0<Unit> {

    override fun invoke() {
        showShoplus.value = true
    }
}
