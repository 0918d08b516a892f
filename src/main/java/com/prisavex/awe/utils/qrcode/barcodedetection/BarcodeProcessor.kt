/*
 * Finds the QR code in each camera frame and reports it to the WorkflowModel. The decoding is done
 * by ZXing (com.google.zxing), which stands in for ML Kit's barcode scanner because ML Kit's
 * decoder runs only on a phone; each ZXing result is handed on as an ML Kit Barcode
 * (ZXingBarcodeSource). While nothing is found the reticle ripples and the state is DETECTING; the
 * first code found stops the ripple, sets DETECTED and posts the barcode.
 */
package com.prisavex.awe.utils.qrcode.barcodedetection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.prisavex.awe.utils.qrcode.camera.CameraReticleAnimator
import com.prisavex.awe.utils.qrcode.camera.FrameMetadata
import com.prisavex.awe.utils.qrcode.camera.FrameProcessorBase
import com.prisavex.awe.utils.qrcode.camera.GraphicOverlay
import com.prisavex.awe.utils.qrcode.camera.WorkflowModel
import java.nio.ByteBuffer

class BarcodeProcessor(graphicOverlay: GraphicOverlay, private val workflowModel: WorkflowModel) :
    FrameProcessorBase<List<Barcode>>() {

    private val cameraReticleAnimator: CameraReticleAnimator = CameraReticleAnimator(graphicOverlay)

    private val reader = MultiFormatReader().apply {
        setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER to true
            )
        )
    }

    override fun detectInImage(data: ByteBuffer, frameMetadata: FrameMetadata): List<Barcode> {
        val bytes = ByteArray(data.remaining())
        data.duplicate().get(bytes)
        val source = PlanarYUVLuminanceSource(
            bytes, frameMetadata.width, frameMetadata.height,
            0, 0, frameMetadata.width, frameMetadata.height, false
        )
        return try {
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            listOf(Barcode(ZXingBarcodeSource(result)))
        } catch (e: NotFoundException) {
            emptyList()
        } finally {
            reader.reset()
        }
    }

    override fun onSuccess(results: List<Barcode>, graphicOverlay: GraphicOverlay) {
        if (!workflowModel.isCameraLive) return
        val barcodeInCenter = results.firstOrNull { !it.rawValue.isNullOrEmpty() }
        if (barcodeInCenter == null) {
            cameraReticleAnimator.start()
            graphicOverlay.add(BarcodeReticleGraphic(graphicOverlay, cameraReticleAnimator))
            workflowModel.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
        } else {
            cameraReticleAnimator.cancel()
            workflowModel.setWorkflowState(WorkflowModel.WorkflowState.DETECTED)
            workflowModel.detectedBarcode.setValue(barcodeInCenter)
        }
        graphicOverlay.invalidate()
    }

    override fun onFailure(e: Exception) {
        // A frame that cannot be read is skipped; the next one is tried.
    }

    override fun stop() {
        super.stop()
        cameraReticleAnimator.cancel()
    }

    /** The square in the middle of the preview with the rippling outline while scanning. */
    private class BarcodeReticleGraphic(overlay: GraphicOverlay, private val animator: CameraReticleAnimator) :
        GraphicOverlay.Graphic(overlay) {
        private val boxPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
        private val ripplePaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
        }

        override fun draw(canvas: Canvas) {
            val size = minOf(canvas.width, canvas.height) * 0.6f
            val cx = canvas.width / 2f
            val cy = canvas.height / 2f
            val box = RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
            canvas.drawRoundRect(box, 24f, 24f, boxPaint)
            ripplePaint.alpha = (animator.rippleAlphaScale * 160).toInt()
            ripplePaint.strokeWidth = 12f * animator.rippleStrokeWidthScale
            val grow = 40f * animator.rippleSizeScale
            canvas.drawRoundRect(
                RectF(box.left - grow, box.top - grow, box.right + grow, box.bottom + grow),
                24f, 24f, ripplePaint
            )
        }
    }

    /** Presents a ZXing result through ML Kit's Barcode: format, value type, raw value and corners. */
    private class ZXingBarcodeSource(private val result: com.google.zxing.Result) :
        com.google.mlkit.vision.barcode.common.internal.BarcodeSource {
        private val points: Array<Point> = (result.resultPoints ?: emptyArray())
            .filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) }.toTypedArray()

        override fun getFormat(): Int =
            if (result.barcodeFormat == BarcodeFormat.QR_CODE) Barcode.FORMAT_QR_CODE else Barcode.FORMAT_UNKNOWN

        override fun getValueType(): Int = Barcode.TYPE_TEXT

        override fun getBoundingBox(): Rect? {
            if (points.isEmpty()) return null
            return Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
        }

        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue(): String? = result.text
        override fun getRawValue(): String? = result.text
        override fun getRawBytes(): ByteArray? = result.rawBytes
        override fun getCornerPoints(): Array<Point>? = points
    }
}
