/*
 * Builds a clamped two-colour horizontal gradient brush and declares a preview row that shows the
 * Rainbow component.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
fun PreviewRainbow() = PreviewRow {
    Rainbow()
}

/**
 * A 200 by 36 dp stripe filled with the blue gradient.
 */
@Composable
private fun Rainbow() {
    Box(
        modifier = Modifier
            .size(200.dp, 36.dp)
            .background(brush = linearGradientStripe(Color(0xff2537c8), Color(0xff2d44ff)))
    )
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
