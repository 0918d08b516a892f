/*
 * A list bullet with a chosen radius and gap: a filled circle, or the arrow image for
 * HTMLBulletType.Arrow, drawn centred on the first line of each list item.
 */
package com.prisavex.awe.ui.components.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R
import com.prisavex.awe.utils.HTMLBulletType

/**
 * bulletRadius and gapWidth are used directly as pixels; a color of 0 keeps the paint's current
 * colour.
 */
class ImprovedBulletSpan(
    context: Context,
    private val bulletRadius: Int = 4,
    private val gapWidth: Int = 2,
    private val color: Int = 0,
    private val bulletType: HTMLBulletType = HTMLBulletType.Circle
) : LeadingMarginSpan {

    /**
     * Loaded once per span; for every other bullet type it stays null and a filled circle is drawn
     * instead.
     */
    private val arrow = if (bulletType == HTMLBulletType.Arrow)
        ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_light) else null

    /**
     * The same width is reserved on every line, first or not, so wrapped lines stay indented: with
     * the defaults, 2*4+2 = 10 pixels.
     */
    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only the first line of the item gets the bullet.
        if (text !is Spanned || text.getSpanStart(this) != start) return
        // Top of the line holding the item's start; without a layout, the top passed in is used.
        val lineTop = layout?.getLineTop(layout.getLineForOffset(start)) ?: top
        val metrics = paint.fontMetricsInt
        // Middle of the text's ascent and descent, kept at least one radius below the line top:
        // baseline 40, ascent -30 and descent 8 give 29, and a line top of 26 with radius 4 raises
        // it to 30.
        val centreY = (baseline + (metrics.ascent + metrics.descent) / 2).toFloat()
            .coerceAtLeast(lineTop.toFloat() + bulletRadius)
        // dir is 1 or -1 by paragraph direction, so the centre sits one radius into the margin
        // from x on either side.
        val centreX = x + dir * bulletRadius.toFloat()
        val image = arrow
        if (image != null) {
            val size = 2 * bulletRadius
            val left = (centreX - bulletRadius).toInt()
            val imageTop = (centreY - bulletRadius).toInt()
            image.setBounds(left, imageTop, left + size, imageTop + size)
            image.draw(canvas)
            return
        }
        // The paint is shared with the text, so its style and colour are restored after the circle
        // is drawn.
        val oldStyle = paint.style
        val oldColor = paint.color
        if (color != 0) paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawCircle(centreX, centreY, bulletRadius.toFloat(), paint)
        paint.style = oldStyle
        paint.color = oldColor
    }
}
