/*
 * Draws a Material Divider whose colour defaults to the theme's dividerColor, while any other
 * Divider parameter keeps its library default.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bramerel.dropin.core.ui.theme.DropInTheme

/**
 *  @Description: 普通分隔线
 */
@Composable
fun MyDivider(modifier: Modifier =
                  Modifier, color : Color = DropInTheme.colors.dividerColor) {
    Divider(
        modifier = modifier,
        color = color
    )
}
