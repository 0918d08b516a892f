/*
 * Wraps composable content in the drop-in theme by providing colours, text styles and shapes
 * together.
 */
package com.bramerel.dropin.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun BramerelDropInSDKTheme(
    colors: DropInColors = DropInColors(),
    textStyles: DropInTextStyles = DropInTextStyles(),
    shapes: DropInShapes = DropInShapes(),
    content: @Composable () -> Unit,
) {
    // Static locals recompose the whole content subtree when any provided value changes.
    CompositionLocalProvider(
        LocalBramerelDropInColors provides colors,
        LocalBramerelDropInTextStyles provides textStyles,
        LocalBramerelDropInShapes provides shapes,
        content = content,
    )
}
