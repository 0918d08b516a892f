/*
 * Draws the Material default search icon tinted with Color(Grey_7), for use where a composable
 * slot with no receiver is expected.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.bramerel.dropin.core.ui.theme.Grey_7

private val lambda1: @Composable() (() -> Unit) = {
        Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "",
                tint = Color(Grey_7),
        )
}
