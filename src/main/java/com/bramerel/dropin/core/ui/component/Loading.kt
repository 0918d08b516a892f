/*
 * Draws placeholders for content that is still loading: a themed progress spinner, a pulsing block
 * and a list of skeleton rows. LoadingList runs one infinite color animation and passes the same
 * two-color list to every LoadingItem, so all rows pulse in step.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.bramerel.dropin.core.ui.theme.DropInTheme

/**
 * Only the default tint comes from the theme; every other setting is the indicator's own.
 */
@Composable
fun LoadingCircle(
    modifier: Modifier = Modifier,
    color: Color = DropInTheme.colors.primaryColor
) {
    CircularProgressIndicator(
        modifier =  modifier,
        color = color,
    )
}

@Composable
fun LoadingImage(){
    val infiniteTransition = rememberInfiniteTransition()
    // 此处 alpha 最开始会是 0.8，先开始变到 0.4，然后再变到 0.8，周而复始。
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(800), repeatMode = RepeatMode.Reverse
        )
    )
    // The subtitle color's own alpha is replaced by the animated value on every frame, so only the
    // background pulses.
    Box(
        modifier = Modifier
            .background(
                color = DropInTheme.colors.subTitleTextColor.copy(alpha = alpha)
            )
    )
}

@Composable
private fun LoadingItem(lists: List<Color>, floatAnim: Float = 0.dp.value) {
    // The square and all three bars share this brush, so each shape gets the same gradient from y
    // 0 to floatAnim. With the default floatAnim of 0f, startY equals endY.
    val brush = Brush.verticalGradient(
        colors = lists,
        startY = 0.0f,
        endY = floatAnim
    )
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
        Arrangement.Start
    ) {
        Spacer(Modifier.size(40.dp).background(brush))
        Column(verticalArrangement = Arrangement.Top) {
            // Padding comes after height, so each painted bar is its height minus the vertical
            // padding: 12dp stays 12dp, 20 − 2×5 gives 10dp, and 15 − 2×3 gives 9dp. Each bar is
            // inset 8dp on both sides.
            Spacer(Modifier.fillMaxWidth(1.0f).height(12.dp).padding(horizontal = 8.dp, vertical = 0.dp).background(brush))
            Spacer(Modifier.fillMaxWidth(0.5f).height(20.dp).padding(horizontal = 8.dp, vertical = 5.dp).background(brush))
            Spacer(Modifier.fillMaxWidth(0.3f).height(15.dp).padding(horizontal = 8.dp, vertical = 3.dp).background(brush))
        }
    }
    MyDivider()
}

@Composable
fun LoadingList(
    count: Int = 5
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val subTitle = DropInTheme.colors.subTitleTextColor
    // The color goes from 60% of the subtitle color to the full color in 600 ms and back again, so
    // one pulse takes 1.2 s.
    val color by infiniteTransition.animateColor(
        initialValue = subTitle.copy(0.6f),
        targetValue = subTitle,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )
    val lists = listOf(color, color.copy(0.5f))
    CommonList {
        items(count) {
            // 800.dp.value is the plain number 800f, so the gradient ends 800 pixels down, not 800
            // dp.
            LoadingItem(lists = lists, floatAnim = 800.dp.value)
        }
    }
}
