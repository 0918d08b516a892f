/*
 * Wraps a Compose MutableState so that only enable and disable can write it, while getCurrentState
 * hands out a read-only State that recomposes its readers on change.
 */
package com.bramerel.map.mapxusmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class BooleanState(initialState: Boolean) {
    private var state: MutableState<Boolean> = mutableStateOf(initialState)

    fun enable() {
        state.value = true
    }

    fun disable() {
        state.value = false
    }

    fun getState(): State<Boolean> {
        return state
    }
}

@Composable
fun rememberBooleanState(initialState: Boolean): BooleanState = remember { BooleanState(initialState) }
