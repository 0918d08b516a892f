/*
 * Draws a centered, rounded bar behind a full-width Spacer of fixed height, so the handle needs no
 * child layout.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    height: Dp = 24.dp,
    barWidth: Dp = 32.dp,
    barHeight: Dp = 4.dp,
    color: Color = Color.LightGray,
) {
    Spacer(
        modifier
            .drawBehind {
                // The Dp sizes are converted to pixels with the draw scope's density, so the bar
                // scales with the screen.
                val barWidthPx = barWidth.toPx()
                // With the defaults at density 1 on a 360 by 24 pixel area, the bar starts at x
                // 164 and y 10, and its radius of 2 is half its height, which rounds the ends
                // fully.
                val barHeightPx = barHeight.toPx()
                // 画在中央
                drawRoundRect(
                    color = color,
                    topLeft = Offset(
                        x = size.width / 2 - barWidthPx / 2,
                        y = size.height / 2 - barHeightPx / 2,
                    ),
                    size = Size(barWidthPx, barHeightPx),
                    cornerRadius = CornerRadius(barHeightPx / 2),
                )
            }.fillMaxWidth()
            .height(height),
    )
}
