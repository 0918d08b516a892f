/*
 * A Mapbox scale listener that collapses the bottom sheet when a pinch begins. Scale progress and
 * scale end are ignored.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.State
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MapScaleListener(
    private val scope: CoroutineScope,
    private val latestBottomSheetState: State<MyBottomSheetState>
) : MapboxMap.OnScaleListener {
    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
        // The sheet is read when the pinch begins, so the current sheet is the one collapsed.
        scope.launch {
            latestBottomSheetState.value.collapse()
        }
    }

    override fun onScale(detector: StandardScaleGestureDetector) {}

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}
}
