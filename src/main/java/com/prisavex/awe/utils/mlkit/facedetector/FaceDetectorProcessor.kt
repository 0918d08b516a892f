/*
 * Checks the back of the card: the holder's photo must show a face and the printed text must pass
 * the listener's check (name and "Airport Staff"). Each frame runs face detection and then text
 * recognition on the same image; faces and text lines are boxed on the overlay, and when a face is
 * found and the text check passes, the listener hears "Detection Success".
 */
package com.prisavex.awe.utils.mlkit.facedetector

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.prisavex.awe.utils.mlkit.OnModelChangedListener
import com.prisavex.awe.utils.mlkit.VisionProcessorBase
import com.prisavex.awe.utils.mlkit.common.BoxGraphic
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay
import com.prisavex.awe.utils.mlkit.textdetector.TextRecognitionProcessor

class FaceDetectorProcessor(
    context: Context,
    detectorOptions: FaceDetectorOptions,
    private val listener: OnModelChangedListener
) : VisionProcessorBase<FaceDetectorProcessor.FacesAndText>(context) {

    /** The faces of one frame and the text read from the same frame. */
    class FacesAndText(val faces: List<Face>, val text: Text)

    private val detector = FaceDetection.getClient(detectorOptions)
    private val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun stop() {
        super.stop()
        detector.close()
        textRecognizer.close()
    }

    override fun detectInImage(image: InputImage): Task<FacesAndText> =
        detector.process(image).continueWithTask { facesTask ->
            val faces = facesTask.result
            textRecognizer.process(image).continueWith { textTask -> FacesAndText(faces, textTask.result) }
        }

    override fun onSuccess(results: FacesAndText, graphicOverlay: GraphicOverlay?) {
        val showDebug = !listener.isHideDebugInfo()
        graphicOverlay?.let { overlay ->
            for (face in results.faces) {
                overlay.add(BoxGraphic(overlay, face.boundingBox, if (showDebug) "face ${face.trackingId ?: ""}" else null, Color.GREEN))
            }
            TextRecognitionProcessor.drawLines(overlay, results.text, showDebug)
        }
        // The text is always checked so the screen can show its scan messages; success also needs a face.
        val isTextMatched = listener.isTextCheckSuccess(results.text)
        if (results.faces.isNotEmpty() && isTextMatched) {
            listener.onModelChanged(DETECTION_SUCCESS)
        }
    }

    override fun onFailure(e: Exception) {
        Log.e(TAG, "Face detection failed", e)
    }

    companion object {
        private const val TAG = "FaceDetectorProcessor"
    }
}
