/*
 * Exposes the current colours, shapes and text styles through composition locals, so reads work
 * only inside a composable and return the nearest provided value.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.runtime.Composable

object DropInTheme {
    val colors: DropInColors
        @Composable
        @JvmName("getColors")
        get() = LocalBramerelDropInColors.current

    val shapes: DropInShapes
        @Composable
        @JvmName("getShapes")
        get() = LocalBramerelDropInShapes.current

    val textStyles: DropInTextStyles
        @Composable
        @JvmName("getTextStyles")
        get() = LocalBramerelDropInTextStyles.current
}
