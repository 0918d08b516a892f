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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

/**
 * Hides the compass 10 seconds after the last rotation: each call cancels the pending hide held in
 * job and schedules a new one.
 */
internal fun startDelay(job: Ref.ObjectRef<Job?>, scope: CoroutineScope, map: MapboxMap) {
    job.element?.cancel()
    job.element = scope.launch {
        delay(10 * 1000)
        map.uiSettings.isCompassEnabled = false
    }
}
