/*
 * Draws the Material close icon at 12 dp, coloured with the theme's badgeColor. The modifier and
 * tint are passed by position, so they depend on Icon's parameter order: image, description,
 * modifier, tint.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.core.ui.theme.DropInTheme

private val lambda1: @Composable() (() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "",
                Modifier.size(12.dp),
                DropInTheme.colors.badgeColor,
        )
}
