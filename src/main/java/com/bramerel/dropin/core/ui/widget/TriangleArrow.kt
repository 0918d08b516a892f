/*
 * Draws a filled triangle that spans the whole view and points in one of four directions.
 * Construction reads the direction from the orientation XML attribute; onDraw then picks a path
 * builder from the public orientation property, and every builder fills its path with one shared
 * SRC-blended paint inside its own saved layer.
 */
package com.bramerel.dropin.core.ui.widget

import android.content.Context
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.bramerel.dropin.R
import androidx.core.content.ContextCompat

class TriangleArrow @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : View(context, attributeSet, defAttr) {

    private var paint: Paint
    var orientation: Orientation = Orientation.DOWN

    enum class Orientation {
        TOP, LEFT, DOWN, RIGHT
    }

    init {
        paint = Paint()
        paint.color = ContextCompat.getColor(context, R.color.blue)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // SRC blending is set through blendMode from API 29 and through a PorterDuff xfermode
        // before that, so the triangle's pixels replace whatever lies beneath them in the layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paint.blendMode = BlendMode.SRC
        } else {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        var orientaion = Orientation.DOWN
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TriangleArrow, defAttr, 0)
        try {
            // A missing attribute falls back to 1 and so yields TOP; any value outside 1 to 4
            // yields DOWN.
            orientaion = when (typedArray.getInt(R.styleable.TriangleArrow_orientation, 1)) {
                1 -> Orientation.TOP
                2 -> Orientation.DOWN
                3 -> Orientation.LEFT
                4 -> Orientation.RIGHT
                else -> Orientation.DOWN
            }
        } finally {
            typedArray.recycle()
        }
        // Overwrites the DOWN initializer of the property, so the attribute always decides the
        // starting orientation.
        this.orientation = orientaion
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses the measured size, so the triangle's bounding box is the view's full width and
        // height.
        when (orientation) {
            Orientation.TOP -> drawTopArrow(measuredWidth, measuredHeight, canvas)
            Orientation.LEFT -> drawLeftArrow(measuredWidth, measuredHeight, canvas)
            Orientation.DOWN -> drawDownArrow(measuredWidth, measuredHeight, canvas)
            Orientation.RIGHT -> drawRightArrow(measuredWidth, measuredHeight, canvas)
        }
    }

    /**
     * Vertices are top-left, bottom-middle and top-right, so the tip points down; for a 20x10 view
     * the tip lands at (10, 10).
     */
    private fun drawDownArrow(width: Int, height: Int, canvas: Canvas) {
        val path = Path().apply {
            reset()
            moveTo(0f, 0f)
            lineTo(width / 2f, height.toFloat())
            lineTo(width.toFloat(), 0f)
            close()
        }
        // The offscreen layer confines the SRC blend to the triangle drawn into it; restoreToCount
        // composites the layer back onto the canvas.
        val count = canvas.saveLayer(null, null)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(count)
    }

    private fun drawTopArrow(width: Int, height: Int, canvas: Canvas) {
        val path = Path().apply {
            reset()
            moveTo(0f, height.toFloat())
            lineTo((width / 2f), 0f)
            lineTo(width.toFloat(), height.toFloat())
            close()
        }
        val count = canvas.saveLayer(null, null)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(count)
    }

    private fun drawLeftArrow(width: Int, height: Int, canvas: Canvas) {
        val path = Path().apply {
            reset()
            moveTo(width.toFloat(), 0f)
            lineTo(0f, height / 2f)
            lineTo(width.toFloat(), height.toFloat())
            close()
        }
        val count = canvas.saveLayer(null, null)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(count)
    }

    private fun drawRightArrow(width: Int, height: Int, canvas: Canvas) {
        val path = Path().apply {
            reset()
            moveTo(0f, 0f)
            lineTo(width.toFloat(), height / 2f)
            lineTo(0f, height.toFloat())
            close()
        }
        val count = canvas.saveLayer(null, null)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(count)
    }
}
