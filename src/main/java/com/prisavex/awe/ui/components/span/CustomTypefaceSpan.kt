/*
 * Draws its range in the given typeface (such as the app's bold font), keeping the text's size
 * and colour.
 */
package com.prisavex.awe.ui.components.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        val face = typeface ?: return
        // Styles the typeface lacks are faked, as Android's own TypefaceSpan does.
        val oldStyle = paint.typeface?.style ?: 0
        val missing = oldStyle and face.style.inv()
        if (missing and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (missing and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = face
    }
}
