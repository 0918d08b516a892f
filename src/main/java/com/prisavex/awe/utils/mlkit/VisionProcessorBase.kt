/*
 * Base of the ML Kit frame processors. processImageProxy turns a CameraX frame into an InputImage,
 * runs the subclass's detector on it and closes the frame when the detector is done. Results are
 * delivered on the main thread to onSuccess (after the overlay is cleared) unless the processor has
 * been stopped in the meantime; failures go to onFailure.
 */
package com.prisavex.awe.utils.mlkit

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import camera.overlay.FrameProcessor
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay
import java.util.concurrent.Executor

abstract class VisionProcessorBase<T>(context: Context) : FrameProcessor {
    private val mainExecutor = ContextCompat.getMainExecutor(context)

    @Volatile
    private var isShutdown = false

    /** Runs result callbacks on the main thread, dropping them once the processor is stopped. */
    protected val executor = Executor { command -> if (!isShutdown) mainExecutor.execute(command) }

    @SuppressLint("UnsafeOptInUsageError")
    override fun processImageProxy(image: ImageProxy, graphicOverlay: GraphicOverlay?) {
        if (isShutdown) {
            image.close()
            return
        }
        val rotation = image.imageInfo.rotationDegrees
        val mediaImage = image.image
        val inputImage = if (mediaImage != null) {
            InputImage.fromMediaImage(mediaImage, rotation)
        } else {
            InputImage.fromBitmap(image.toBitmap(), rotation)
        }
        requestDetectInImage(inputImage, graphicOverlay).addOnCompleteListener { image.close() }
    }

    private fun requestDetectInImage(image: InputImage, graphicOverlay: GraphicOverlay?): Task<T> =
        detectInImage(image)
            .addOnSuccessListener(executor) { results ->
                graphicOverlay?.clear()
                onSuccess(results, graphicOverlay)
                graphicOverlay?.postInvalidate()
            }
            .addOnFailureListener(executor) { e ->
                graphicOverlay?.clear()
                graphicOverlay?.postInvalidate()
                Log.d(TAG, "Failed to process frame", e)
                onFailure(e)
            }

    override fun stop() {
        isShutdown = true
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    protected abstract fun onSuccess(results: T, graphicOverlay: GraphicOverlay?)

    protected abstract fun onFailure(e: Exception)

    companion object {
        private const val TAG = "VisionProcessorBase"

        /** Reported when the expected thing (face and name, card number) has been read. */
        const val DETECTION_SUCCESS = "Detection Success"

        /** Reported when the card has been found in the frame. */
        const val OBJECT_DETECT_SUCCESS = "Object Detect Success"
    }
}
