/*
 * Shows a list of image addresses as a swipeable 16:9 gallery, where each page draws a blurred,
 * stretched copy behind an uncropped, fitted copy of the same image. Photos creates the PagerState
 * and hands it to HorizontalPagerIndicator. The indicator reads the page and scroll fraction from
 * that state at placement time, and uses them to slide one active bar across a row of inactive
 * bars. Each blurred layer stays invisible until its foreground image has loaded.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.ui.util.BlurTransformationV1

import kotlin.math.abs
import kotlin.math.sign

/**
 * Vertical padding is added with spacers, so the top and bottom gaps are exactly topPadding and
 * bottomPadding. The pager itself gets only horizontal content padding.
 */
@Composable
fun Photos(
    photos: List<String>,
    topPadding: Dp = 16.dp,
    bottomPadding: Dp = 7.dp,
    contentHorizontalPadding: Dp = mainHorizontalPadding,
) {
    // An empty list draws nothing, not even the spacers, so the pager is never built with zero
    // pages.
    if (photos.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(topPadding))
        // The same state drives both the pager and the indicator. The page count is passed as a
        // lambda over photos.size.
        val pagerState = rememberPagerState { photos.size }
        HorizontalPager(
            modifier = Modifier.aspectRatio(16f / 9f),
            state = pagerState,
            pageSpacing = 10.dp,
            contentPadding = PaddingValues(contentHorizontalPadding, vertical = 0.dp),
        ) { page ->
            Box(
                modifier = Modifier.clip(DropInTheme.shapes.imageShape)
            ) {

                val context = LocalContext.current
                // Remembered inside the page content, so each page keeps its own value. It starts
                // at 0, so the blurred copy cannot show as a stray blurred frame before the sharp
                // image appears.
                val bgAlpha = remember { mutableFloatStateOf(0f) }
                // Blurred background image, stretched to fill; shown once the foreground has loaded
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(photos[page])
                        .transformations(BlurTransformationV1(context))
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(bgAlpha.floatValue),
                    contentScale = ContentScale.FillBounds
                )
                // Foreground Image (as large as possible, no crop)
                AsyncImage(
                    model = photos[page],
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit,
                    onSuccess = {
                        bgAlpha.floatValue = 1f
                    },
                )
            }

        }
        // A single photo gets no indicator, since one bar would never move.
        if (photos.size > 1) {
            HorizontalPagerIndicator(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(8.dp),
                pagerState = pagerState,
                pageCount = photos.size,
                indicatorWidth = 16.dp,
                indicatorHeight = 4.dp,
                spacing = 4.dp,
                indicatorShape = CircleShape
            )
        }
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

/**
 * Draws one inactive bar per page and a single active bar on top. The active bar is shifted right
 * by whole steps of bar width plus spacing, with a fraction of a step while a swipe is in
 * progress.
 */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageCount: Int,
    pageIndexMapping: (Int) -> Int = { it },
    activeColor: Color = DropInTheme.colors.titleTextColor,
    inactiveColor: Color = DropInTheme.colors.titleTextColor.copy(0.3f),
    indicatorWidth: Dp = 8.dp,
    indicatorHeight: Dp = indicatorWidth,
    spacing: Dp = indicatorWidth,
    indicatorShape: Shape = CircleShape,
) {
    // Sizes are rounded to pixels once, so the offset math works in whole pixels. For example,
    // 16dp width and 4dp spacing at density 2 give a 40px step.
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }
    val indicatorWidthPx = with(LocalDensity.current) { indicatorWidth.roundToPx() }
    Box(
        modifier = modifier, contentAlignment = Alignment.CenterStart
    ) {

        // inactive background indicators
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each inactive bar sits at step × index, because the row uses the same spacing. An
            // active bar at that offset therefore covers it exactly.
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .size(indicatorWidth, indicatorHeight)
                        .background(inactiveColor, indicatorShape)
                )
            }
        }
        // active foreground indicator, moved between the mapped pages by the scroll fraction
        val indicatorOffset: (Density) -> IntOffset = remember(
            pageIndexMapping,
            pagerState,
            pageCount,
            spacingPx,
            indicatorWidthPx
        ) {
            {
                // This runs inside the offset modifier during placement. Scroll changes move the
                // bar each frame without recomposing the indicator.
                val currentPage = pageIndexMapping(pagerState.currentPage)
                val offset = pagerState.currentPageOffsetFraction
                // The sign of the offset picks the neighbour being swiped toward: -1, 0 or +1. At
                // rest, next equals currentPage, so the bar sits on the current page.
                val next = pageIndexMapping(
                    pagerState.currentPage + offset.sign.toInt()
                )
                // Example: currentPage 2 with offset -0.25 gives next 1, so the position is 0.25 ×
                // (1 − 2) + 2 = 1.75. The result is clamped to 0..pageCount−1. When pageCount is
                // 0, the upper bound is raised to 0.
                val scrollPosition = ((abs(offset) * (next - currentPage) + currentPage)
                    .coerceIn(0f, (pageCount - 1).coerceAtLeast(0).toFloat()))
                // With a 40px step, position 1.75 gives x = 70. toInt truncates any remaining
                // fraction.
                IntOffset(x = ((spacingPx + indicatorWidthPx) * scrollPosition).toInt(), y = 0)
            }
        }

        // The active bar is painted only when pageCount is above zero. Otherwise it keeps its size
        // but stays transparent.
        Box(
            modifier = Modifier
                .offset { indicatorOffset(this) }
                .size(indicatorWidth, indicatorHeight)
                .then(
                    if (pageCount > 0) Modifier.background(activeColor, indicatorShape) else Modifier
                )
        )
    }
}
