package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the initial top bar visibility state: hidden.
 */
internal fun createShowTopBarState(): MutableState<Boolean> = mutableStateOf(false)
