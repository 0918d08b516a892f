/*
 * Holds a rectangle's colours as raw Long codes and turns them into Compose Color values through
 * getters. The sealed base class covers background, content and border, in enabled and disabled
 * forms, and SearchBarColorPalette adds icon tint and font colour.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Codes stay private, so callers only ever see Color values.
 */
sealed class RectangleColorPalette(
    private val backgroundColorCode: Long,
    private val contentColorCode: Long,
    private val borderColorCode: Long,
    private val disableBackgroundColorCode: Long,
    private val disableContentColorCode: Long,
    private val disableBorderColorCode: Long,
) {
    /**
     * Color(Long) reads the code as 0xAARRGGBB, so 0xFF0000FF gives opaque blue; each read builds
     * a new Color.
     */
    val backgroundColor: Color get() = Color(backgroundColorCode)
    val borderColor: Color get() = Color(borderColorCode)
    val contentColor: Color get() = Color(contentColorCode)

    /**
     * Disabled colours mirror the enabled ones one for one, so a component can pick either set
     * from its enabled flag.
     */
    val disableBackgroundColor: Color get() = Color(disableBackgroundColorCode)
    val disableBorderColor: Color get() = Color(disableBorderColorCode)
    val disableContentColor: Color get() = Color(disableContentColorCode)

    /**
     * Passes the six shared codes to the base class by name and keeps only its four extra codes.
     */
    class SearchBarColorPalette(
        backgroundColorCode: Long,
        contentColorCode: Long,
        borderColorCode: Long,
        private val iconTintCode: Long,
        private val fontColorCode: Long,
        disableBackgroundColorCode: Long,
        disableContentColorCode: Long,
        disableBorderColorCode: Long,
        private val disableIconTintCode: Long,
        private val disableFontColorCode: Long,
    ) : RectangleColorPalette(
        backgroundColorCode = backgroundColorCode,
        contentColorCode = contentColorCode,
        borderColorCode = borderColorCode,
        disableBackgroundColorCode = disableBackgroundColorCode,
        disableContentColorCode = disableContentColorCode,
        disableBorderColorCode = disableBorderColorCode,
    ) {
        // These getters convert codes in the same way as the base class.
        val iconTint: Color get() = Color(iconTintCode)
        val fontColor: Color get() = Color(fontColorCode)
        val disableIconTint: Color get() = Color(disableIconTintCode)
        val disableFontColor: Color get() = Color(disableFontColorCode)
    }
}
