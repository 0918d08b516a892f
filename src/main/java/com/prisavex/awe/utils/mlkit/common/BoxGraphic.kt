/*
 * Draws one detection on the overlay: its box and, when a label is given (debug info shown), the
 * label above the box.
 */
package com.prisavex.awe.utils.mlkit.common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

class BoxGraphic(
    overlay: GraphicOverlay,
    private val box: Rect,
    private val label: String? = null,
    color: Int = Color.WHITE
) : GraphicOverlay.Graphic(overlay) {
    private val boxPaint = Paint().apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val textPaint = Paint().apply {
        this.color = color
        textSize = 36f
    }

    override fun draw(canvas: Canvas) {
        val x0 = translateX(box.left.toFloat())
        val x1 = translateX(box.right.toFloat())
        val rect = RectF(minOf(x0, x1), translateY(box.top.toFloat()), maxOf(x0, x1), translateY(box.bottom.toFloat()))
        canvas.drawRect(rect, boxPaint)
        if (!label.isNullOrEmpty()) {
            canvas.drawText(label, rect.left, rect.top - 8f, textPaint)
        }
    }
}
