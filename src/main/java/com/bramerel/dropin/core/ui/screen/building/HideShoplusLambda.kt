/*
 * Sets the shared flag to false, hiding Shoplus, as a POI tap also does.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.MutableState

internal class HideShoplusLambda(private val showShoplus: MutableState<Boolean>) : Function0<Unit> {

    override fun invoke() {
        showShoplus.value = false
    }
}
