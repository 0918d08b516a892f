/*
 * Pairs a display label with a color for an open state and a closed state.
 */
package com.bramerel.dropin.core.ui.palette

import androidx.compose.ui.graphics.Color

data class BusinessState(
    val openName: String,
    val openColor: Color,
    val closeName: String,
    val closeColor: Color,
)
