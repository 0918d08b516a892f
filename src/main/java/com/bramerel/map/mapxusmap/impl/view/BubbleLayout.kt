/*
 * A vertical layout drawn as a speech bubble (BubbleDrawable) with its arrow at the bottom; the
 * padding leaves room for the arrow and the border. Used as the root of the info window.
 */
package com.bramerel.map.mapxusmap.impl.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bramerel.map.mapxusmap.ArrowDirection
import com.bramerel.map.mapxusmap.BubbleDrawable

class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixels per dp, so the defaults below scale with the screen; at density 2 the 8 dp arrow is
     * 16 px wide and 16 px high.
     */
    private val density = context.resources.displayMetrics.density
    var arrowDirection: ArrowDirection = ArrowDirection.BOTTOM
    var arrowWidth: Float = 8 * density
    var arrowHeight: Float = 8 * density
    var arrowPosition: Float = 12 * density
        /**
         * Changed only through setArrowPosition, which also redraws and returns the layout for
         * chaining.
         */
        private set
    var cornersRadius: Float = 4 * density
    var bubbleColor: Int = Color.WHITE
    var strokeWidth: Float = 0f
    var strokeColor: Int = Color.GRAY

    init {
        orientation = VERTICAL
        // Clears the flag by which a ViewGroup skips drawing itself.
        setWillNotDraw(false)
        // Padding is set here only, from the default values, so later changes to arrowDirection,
        // arrowHeight or strokeWidth do not move the content.
        initPadding()
    }

    fun setArrowPosition(position: Float): BubbleLayout {
        arrowPosition = position
        invalidate()
        return this
    }

    private fun initPadding() {
        // toInt truncates; at density 2 with no stroke, s is 0 and a is 16, so BOTTOM adds 16 px
        // to the bottom padding on top of any padding from the XML attributes.
        val s = strokeWidth.toInt()
        val a = arrowHeight.toInt()
        when (arrowDirection) {
            ArrowDirection.LEFT -> setPadding(paddingLeft + a + s, paddingTop + s, paddingRight + s, paddingBottom + s)
            ArrowDirection.RIGHT -> setPadding(paddingLeft + s, paddingTop + s, paddingRight + a + s, paddingBottom + s)
            ArrowDirection.TOP -> setPadding(paddingLeft + s, paddingTop + a + s, paddingRight + s, paddingBottom + s)
            ArrowDirection.BOTTOM -> setPadding(paddingLeft + s, paddingTop + s, paddingRight + s, paddingBottom + a + s)
        }
    }

    override fun dispatchDraw(canvas: android.graphics.Canvas) {
        // Rebuilt on every draw from the current properties, so a changed colour, radius or
        // position shows on the next draw.
        val drawable = BubbleDrawable(
            RectF(0f, 0f, width.toFloat(), height.toFloat()), arrowDirection,
            arrowWidth, arrowHeight, arrowPosition, cornersRadius, bubbleColor, strokeWidth, strokeColor
        )
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        // Children draw after the bubble, so they appear on top of it.
        super.dispatchDraw(canvas)
    }
}
