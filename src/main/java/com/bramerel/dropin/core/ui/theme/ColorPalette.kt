/*
 * Holds three packed ARGB colour codes and turns each into a Compose Color anew whenever its
 * getter is read.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.ui.graphics.Color

class ColorPalette(
    private val primaryColorCode: Long,
    private val lightColorCode: Long,
    private val darkColorCode: Long
) {
    val primaryColor: Color
        get() = Color(primaryColorCode)
    val lightColor: Color
        get() = Color(lightColorCode)
    val darkColor: Color
        get() = Color(darkColorCode)
}
