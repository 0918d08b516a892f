/*
 * Fills a 200 by 36 dp box with a brush from linearGradientStripe built from two fixed ARGB
 * colours, for use inside a Row. The empty trailing block gives the box no children, so only its
 * background shows.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val lambda1: @Composable() (RowScope.() -> Unit) = {
        Box(
                modifier = Modifier
                        .size(200.dp, 36.dp)
                        .background(
                                brush = linearGradientStripe(
                                        Color(0xff2537c8),
                                        Color(0xff2d44ff),
                                ),
                        ),
        ) {}
}
