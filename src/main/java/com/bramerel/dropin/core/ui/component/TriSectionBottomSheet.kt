/*
 * A Compose bottom sheet with three resting positions (collapsed, half and expanded) drawn over
 * the main content. TriSectionBottomSheet turns the available height into pixel anchors and hands
 * them to the swipeable state. Unless the state is locked, it also attaches a nested scroll
 * connection, so that scrolling children and the sheet share drag gestures. A custom Layout then
 * stacks the children and moves the sheet and its shadow down by the state's current offset.
 * rememberTriSectionBottomSheetState builds that state and saves it across recreation.
 */
package com.bramerel.dropin.core.ui.component

import android.annotation.SuppressLint
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

const val TAG = "TriSectionBottomSheet"

@OptIn(ExperimentalMaterialApi::class)
val bottomSheetAnimationSpec: SpringSpec<Float> = SpringSpec(stiffness = 400f)

@SuppressLint("UnnecessaryComposedModifier")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TriSectionBottomSheet(
    modifier: Modifier = Modifier,
    bottomSheetState: MyBottomSheetState,
    peekHeight: () -> Int,
    sheetShadowOffset: () -> Int = { 0 },
    sheetContent: @Composable () -> Unit,
    sheetShadowContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
    floatContent: @Composable () -> Unit,
    topBar: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier.fillMaxSize()) {
        val constraintsMaxHeightFloat = constraints.maxHeight.toFloat()
        val density = LocalDensity.current
        // The lambda is read during composition, and a non-negative result is taken as dp.
        val peekHeightValue = peekHeight()
        // A negative peek height falls back to a sixth of the available height
        val peekHeightPx = if (peekHeightValue < 0) {
            with(density) { (maxHeight * (1f / 6f)).roundToPx() }
        } else {
            with(density) { peekHeightValue.dp.roundToPx() }
        }
        // Anchors are offsets from the top. With a 900px height and a negative peek height, peek
        // is 150px and half is 300px, giving COLLAPSE at 750, HALF at 600 and EXPAND at 0.
        val halfHeightPx = with(LocalDensity.current) { (maxHeight * (1f / 3f)).roundToPx() }

        // When locked, the sheet gets neither swipe nor nested scroll handling, so it stays at its
        // current offset.
        val swipeableModifier = if (bottomSheetState.lock) {
            Modifier
        } else {
            Modifier
                .nestedScroll(bottomSheetState.getPreUpPostDownNestedScrollConnection())
                .swipeable(
                    state = bottomSheetState,
                    anchors = mapOf(
                        constraintsMaxHeightFloat - peekHeightPx to TriSectionBottomSheetState.COLLAPSE,
                        constraintsMaxHeightFloat - halfHeightPx to TriSectionBottomSheetState.HALF,
                        0f to TriSectionBottomSheetState.EXPAND
                    ),
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) }
                )
        }

        // The measure policy picks children by position, so the emission order below must match
        // the indices used there.
        Layout(
            {
                content()
                Box(contentAlignment = Alignment.BottomCenter) { sheetShadowContent() }
                Box(
                    modifier = swipeableModifier,
                    contentAlignment = Alignment.BottomCenter
                ) {
                    sheetContent()
                }
                topBar()
                floatContent()
            }
        ) { measurables, constraints ->
            // Children: content, sheet shadow, sheet, top bar and an optional float content
            val contentPlaceable = measurables.first().measure(constraints)
            val sheetShadowPlaceable = measurables[1].measure(constraints)
            val sheetPlaceable = measurables[2].measure(constraints)
            val topBarPlaceable = measurables[3].measure(constraints)
            var floatContentPlaceable: Placeable? = null

            // floatContent may emit nothing, leaving four measurables. When it emits something,
            // only the last measurable is measured and placed.
            if (measurables.size > 4) {
                floatContentPlaceable = measurables.last().measure(constraints)
            }

            layout(contentPlaceable.width, contentPlaceable.height) {
                contentPlaceable.placeRelative(0, 0)
                val offsetCollapse = bottomSheetState.offset.value.roundToInt()

                // Negative offsets from overscroll are clamped so the sheet never rises above the
                // top edge.
                val realOffsetCollapse = max(offsetCollapse, 0)

                // The shadow tracks the sheet, lifted by sheetShadowOffset pixels, only while
                // peeking; otherwise it sits at the top.
                val shadowOffsetY = if (bottomSheetState.shadowState.state.value == SheetShadowState.State.PEEKING) {
                    realOffsetCollapse - sheetShadowOffset()
                } else {
                    0
                }
                sheetShadowPlaceable.placeRelative(0, shadowOffsetY)
                sheetPlaceable.placeRelative(0, realOffsetCollapse)
                // Later placements draw on top, so the top bar covers the float content, which
                // covers the sheet.
                floatContentPlaceable?.placeRelative(0, 0)
                topBarPlaceable.placeRelative(0, 0)
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
fun <T> SwipeableState<T>.getPreUpPostDownNestedScrollConnection(): NestedScrollConnection {
    return object : NestedScrollConnection {
        /**
         * Only the vertical component is used. An upward fling (negative y) while the sheet is not
         * yet at offset 0 moves the sheet instead of the child.
         */
        override suspend fun onPreFling(available: Velocity): Velocity {
            val toFloat = Offset(available.x, available.y).toFloat()
            return if (toFloat < 0 && offset.value > 0f) {
                performFling(toFloat)
                // Return the fully consumed velocity to stop the propagation of fling.
                available
            } else {
                Velocity.Zero
            }
        }

        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            val toFloat = available.toFloat()
            // Upward drags go to the sheet before the child scrolls. performDrag returns what it
            // consumed, so the child receives the rest once the sheet reaches EXPAND.
            return if (toFloat < 0 && source == NestedScrollSource.Drag) {
                performDrag(toFloat).toOffset()
            } else {
                Offset.Zero
            }
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Whatever the child left unused, such as a downward drag once its list is at the top,
            // pulls the sheet down.
            return if (source == NestedScrollSource.Drag) {
                performDrag(available.toFloat()).toOffset()
            } else {
                Offset.Zero
            }
        }

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity
        ): Velocity {
            // Leftover fling velocity settles the sheet on an anchor. All of it is reported as
            // consumed, so parents get none.
            performFling(Offset(available.x, available.y).toFloat())
            return available
        }

        private fun Offset.toFloat(): Float = this.y

        private fun Float.toOffset(): Offset = Offset(0f, this)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberTriSectionBottomSheetState(
    initialValue: TriSectionBottomSheetState = TriSectionBottomSheetState.COLLAPSE,
): MyBottomSheetState =
    rememberSaveable(saver = MyBottomSheetState.Saver()) {
        MyBottomSheetState(initialValue)
    }

/**
 * Applies status bar insets only when need is true, and otherwise returns the chain unchanged.
 */
fun Modifier.shouldAddStatusBarsPadding(need: Boolean): Modifier {
    return if (need) {
        statusBarsPadding()
    } else {
        this
    }
}
