/*
 * Builds a clamped two-colour horizontal gradient brush and declares a preview row that shows the
 * Rainbow component.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewRainbow() = PreviewRow {
    Rainbow()
}

/**
 * 显示渐变条
 */
@Composable
fun linearGradientStripe(startColor: Color, endColor: Color, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY): Brush {
    // With the default endX of positive infinity, the gradient spans the full width it is drawn
    // into, and Clamp extends the edge colours beyond startX..endX.
    return Brush.horizontalGradient(
        colors = listOf(startColor, endColor),
        startX = startX,
        endX = endX,
        tileMode = TileMode.Clamp
    )
}
