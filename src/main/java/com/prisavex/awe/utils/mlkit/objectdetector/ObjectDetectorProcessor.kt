/*
 * Finds the Octopus card with the custom object model. Each frame's objects are boxed on the
 * overlay; as soon as an object carries a label (the model classified it), the listener hears
 * "Object Detect Success".
 */
package com.prisavex.awe.utils.mlkit.objectdetector

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetectorOptionsBase
import com.prisavex.awe.utils.mlkit.OnModelChangedListener
import com.prisavex.awe.utils.mlkit.VisionProcessorBase
import com.prisavex.awe.utils.mlkit.common.BoxGraphic
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay

class ObjectDetectorProcessor(
    context: Context,
    options: ObjectDetectorOptionsBase,
    private val listener: OnModelChangedListener
) : VisionProcessorBase<List<DetectedObject>>(context) {
    /**
     * One client is made from the given options and reused for every frame until stop closes it.
     */
    private val detector = ObjectDetection.getClient(options)

    /**
     * super.stop runs first so results still pending are dropped before the detector is closed.
     */
    override fun stop() {
        super.stop()
        detector.close()
    }

    override fun detectInImage(image: InputImage): Task<List<DetectedObject>> = detector.process(image)

    override fun onSuccess(results: List<DetectedObject>, graphicOverlay: GraphicOverlay?) {
        graphicOverlay?.let { overlay ->
            val showLabels = !listener.isHideDebugInfo()
            for (detected in results) {
                // Only the first label is shown; confidence 0.876 becomes 87 (truncated), giving
                // "<text> 87%", and an object with no labels gets null.
                val label = detected.labels.firstOrNull()?.let { "${it.text} ${(it.confidence * 100).toInt()}%" }
                overlay.add(BoxGraphic(overlay, detected.boundingBox, if (showLabels) label else null))
            }
        }
        // This checks the results, not what was drawn, so it still fires when the overlay is null
        // or labels are hidden, and it fires again on every frame that has a labelled object.
        if (results.any { it.labels.isNotEmpty() }) {
            listener.onModelChanged(OBJECT_DETECT_SUCCESS)
        }
    }

    /**
     * A failed frame is only logged; the base class still closes it, and the next frame is tried.
     */
    override fun onFailure(e: Exception) {
        Log.e(TAG, "Object detection failed", e)
    }

    companion object {
        private const val TAG = "ObjectDetectorProcessor"
    }
}
