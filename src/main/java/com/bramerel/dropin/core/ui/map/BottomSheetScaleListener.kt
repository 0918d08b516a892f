/*
 * A Mapbox scale listener that acts only when a pinch begins, launching a coroutine that collapses
 * the bottom sheet. Scale progress and scale end are ignored.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.State
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.mapbox.android.gestures.StandardScaleGestureDetector

/**
 * BottomSheetScaleListener
 *
 * Collapses bottom sheet when user starts pinch (scale begin).
 */
class BottomSheetScaleListener(
    private val scope: CoroutineScope,
    private val latestBottomSheetState: State<MyBottomSheetState>
) : MapboxMap.OnScaleListener {
    override fun onScale(detector: StandardScaleGestureDetector) {}
    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        // The sheet is read through latestBottomSheetState when the event fires, so the current
        // sheet state is the one that gets collapsed.
        scope.launch {
            latestBottomSheetState.value.collapse()
        }
    }
    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}
}
