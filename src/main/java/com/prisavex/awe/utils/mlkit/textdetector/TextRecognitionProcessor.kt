/*
 * Reads the text of each frame, boxes the lines on the overlay and passes the text to the
 * listener's check; when the check passes, the listener hears "Detection Success".
 */
package com.prisavex.awe.utils.mlkit.textdetector

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.prisavex.awe.utils.mlkit.OnModelChangedListener
import com.prisavex.awe.utils.mlkit.VisionProcessorBase
import com.prisavex.awe.utils.mlkit.common.BoxGraphic
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay

class TextRecognitionProcessor(
    context: Context,
    textRecognizerOptions: TextRecognizerOptionsInterface,
    private val listener: OnModelChangedListener
) : VisionProcessorBase<Text>(context) {
    private val textRecognizer = TextRecognition.getClient(textRecognizerOptions)

    override fun stop() {
        super.stop()
        textRecognizer.close()
    }

    override fun detectInImage(image: InputImage): Task<Text> = textRecognizer.process(image)

    override fun onSuccess(results: Text, graphicOverlay: GraphicOverlay?) {
        graphicOverlay?.let { drawLines(it, results, !listener.isHideDebugInfo()) }
        if (listener.isTextCheckSuccess(results)) {
            listener.onModelChanged(DETECTION_SUCCESS)
        }
    }

    override fun onFailure(e: Exception) {
        Log.w(TAG, "Text detection failed", e)
    }

    companion object {
        private const val TAG = "TextRecProcessor"

        /** Boxes every recognised line, with its text when debug info is shown. */
        fun drawLines(overlay: GraphicOverlay, text: Text, showText: Boolean) {
            for (block in text.textBlocks) {
                for (line in block.lines) {
                    val box = line.boundingBox ?: continue
                    overlay.add(BoxGraphic(overlay, box, if (showText) line.text else null))
                }
            }
        }
    }
}
