/*
 * A view drawn over the camera preview that holds graphics (the scanner's reticle) and maps frame
 * coordinates onto the view: the preview size comes from the CameraSource, taking its rotation into
 * account, and scales to the view's size.
 */
package com.prisavex.awe.utils.qrcode.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val lock = Any()
    private var previewWidth = 0
    private var previewHeight = 0
    private var widthScaleFactor = 1.0f
    private var heightScaleFactor = 1.0f
    private val graphics = ArrayList<Graphic>()

    /** A graphic drawn on the overlay. */
    abstract class Graphic protected constructor(protected val overlay: GraphicOverlay) {
        protected val context: Context = overlay.context

        abstract fun draw(canvas: Canvas)
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    /** Takes the preview size of the source, swapping width and height for a portrait frame. */
    fun setCameraInfo(cameraSource: CameraSource) {
        val previewSize = cameraSource.previewSize ?: return
        if (cameraSource.isPortrait) {
            previewWidth = previewSize.height
            previewHeight = previewSize.width
        } else {
            previewWidth = previewSize.width
            previewHeight = previewSize.height
        }
    }

    fun translateX(x: Float): Float = x * widthScaleFactor
    fun translateY(y: Float): Float = y * heightScaleFactor

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (previewWidth > 0 && previewHeight > 0) {
            widthScaleFactor = width.toFloat() / previewWidth
            heightScaleFactor = height.toFloat() / previewHeight
        }
        synchronized(lock) {
            graphics.forEach { it.draw(canvas) }
        }
    }
}
