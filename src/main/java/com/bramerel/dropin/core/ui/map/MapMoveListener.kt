/*
 * Collapses the bottom sheet when a pan gesture moves the finger down into the area near the
 * sheet's top edge.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.State
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MapMoveListener(
    private val bottomSheetOffset: Float,
    private val scope: CoroutineScope,
    private val latestBottomSheetState: State<MyBottomSheetState>
) : MapboxMap.OnMoveListener {

    override fun onMoveBegin(detector: MoveGestureDetector) {
        // ignore
    }

    override fun onMove(detector: MoveGestureDetector) {
        // The move is skipped if the sheet is already headed for COLLAPSE. Otherwise its focus
        // point is compared with the sheet offset less bottomSheetOffset: for example, an offset
        // of 800 and a bottomSheetOffset of 100 give a threshold of 700, so a focus y of 750
        // collapses the sheet.
        if (latestBottomSheetState.value.targetValue != TriSectionBottomSheetState.COLLAPSE &&
            detector.focalPoint.y > (latestBottomSheetState.value.offset.value - bottomSheetOffset)
        ) {
            // onMove is a plain callback, so collapse is launched in the shared scope.
            scope.launch {
                latestBottomSheetState.value.collapse()
            }
        }
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        // ignore
    }
}
