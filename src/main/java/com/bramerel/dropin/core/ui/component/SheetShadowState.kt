/*
 * Holds an EXPAND or PEEKING value as Compose state, so composables that read it recompose when it
 * is reassigned.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SheetShadowState(initialValue: State) {
    enum class State {
        EXPAND,
        PEEKING
    }

    val state: MutableState<State> = mutableStateOf(initialValue)
}
