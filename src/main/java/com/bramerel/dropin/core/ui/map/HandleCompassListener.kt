/*
 * Shows the map compass as soon as a rotate gesture begins, and when the gesture ends passes the
 * shared job holder, scope and map to startDelay.
 */
package com.bramerel.dropin.core.ui.map

import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

// The job holder is shared with the enclosing composable so that startDelay can replace the pending job
class HandleCompassListener(private val map: MapboxMap, private val job: Ref.ObjectRef<Job?>, private val scope: CoroutineScope) :
    MapboxMap.OnRotateListener {
    override fun onRotate(detector: RotateGestureDetector) {

    }

    override fun onRotateBegin(detector: RotateGestureDetector) {
        // Runs once per gesture, before any onRotate callbacks for it.
        map.uiSettings.isCompassEnabled = true
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        startDelay(job, scope, map)
    }
}
