/*
 * Groups the bottom sheet state with Compose state flags, so that writing a flag recomposes the
 * code that reads it.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.bramerel.dropin.core.ui.component.MyBottomSheetState

internal class TopLevelUIState(
    val bottomSheetState: MyBottomSheetState,
) {
    var showFloorSelector by mutableStateOf(false)

    /**
     * Exposed as the state object rather than delegated, so callers read and write its value
     * directly.
     */
    val shadowPeekHeight = mutableFloatStateOf(0f)

    var showFloatContent by mutableStateOf(false)
}
