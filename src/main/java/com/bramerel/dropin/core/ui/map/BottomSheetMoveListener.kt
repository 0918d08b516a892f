/*
 * A Mapbox move listener that checks every drag event against the bottom sheet's live offset and
 * launches a collapse when the drag point passes the threshold.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.State
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.mapbox.android.gestures.MoveGestureDetector

/**
 * BottomSheetMoveListener
 *
 * Collapses the bottom sheet when the map is dragged below the sheet's
 * current offset less [bottomSheetOffset], unless it is already collapsing.
 */
class BottomSheetMoveListener(
    private val bottomSheetOffset: Float,
    private val scope: CoroutineScope,
    private val latestBottomSheetState: State<MyBottomSheetState>
) : MapboxMap.OnMoveListener {
    override fun onMove(detector: MoveGestureDetector) {
        // Skipping sheets whose target is already COLLAPSE keeps later move events from launching
        // more collapses. For example, with an offset of 800 and a bottomSheetOffset of 100, a
        // collapse starts once the y of detector.focalPoint exceeds 700.
        if (latestBottomSheetState.value.targetValue != TriSectionBottomSheetState.COLLAPSE &&
            detector.focalPoint.y > latestBottomSheetState.value.offset.value - bottomSheetOffset
        ) {
            // Every qualifying move event before the target changes launches its own coroutine.
            scope.launch {
                latestBottomSheetState.value.collapse()
            }
        }
    }
    override fun onMoveBegin(detector: MoveGestureDetector) {}
    override fun onMoveEnd(detector: MoveGestureDetector) {}
}
