/*
 * Draws a fixed 420 by 360 dp box holding a 120 dp white square. Two labels are pinned to the
 * square's top-left and bottom-left corners, showing how Box alignment and modifier order place
 * and paint a child.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val lambda1: @Composable() (() -> Unit) = {
        Box(
                modifier = Modifier
                        .size(width = 420.dp, height = 360.dp),
        ) {
                Box(
                        modifier = Modifier
                                .size(120.dp, 120.dp)
                                .background(color = Color.White),
                ) {
                        // Padding comes before background, so the yellow covers only the text
                        // itself, set 6 dp in from the square's top-left corner, and not the
                        // padding around it.
                        Text(
                                text = "1",
                                modifier = Modifier
                                        .padding(6.dp)
                                        .background(color = Color.Yellow)
                                        .align(alignment = Alignment.TopStart),
                                color = Color.Black,
                        )

                        // With no padding, the green background sits flush against the square's
                        // bottom-left corner.
                        Text(
                                text = "2",
                                modifier = Modifier
                                        .background(color = Color.Green)
                                        .align(alignment = Alignment.BottomStart),
                                color = Color.White,
                        )
                }
        }
}
