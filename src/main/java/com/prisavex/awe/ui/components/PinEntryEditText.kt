/*
 * An EditText for a one-time code. It keeps the plain EditText text and listeners, and draws one
 * box per allowed character (android:maxLength, 4 when unset) with each typed character centred in
 * its box; the box that takes the next character is drawn in the accent colour.
 */
package com.prisavex.awe.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText

class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Number of boxes, from android:maxLength. */
    val pinLength: Int = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH) ?: DEFAULT_LENGTH

    private val density = resources.displayMetrics.density
    private val boxSpace = 8 * density
    private val boxStroke = 1.5f * density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = boxStroke
    }
    private val charPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val box = RectF()

    /** Colour of the empty boxes and of the box that takes the next character. */
    var boxColor: Int = Color.GRAY
    var activeBoxColor: Int = Color.rgb(0x5B, 0x2C, 0x83)

    init {
        if (attrs?.getAttributeValue(ANDROID_NS, "maxLength") == null) {
            filters = arrayOf(InputFilter.LengthFilter(pinLength))
        }
        if (attrs?.getAttributeValue(ANDROID_NS, "inputType") == null) {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The boxes replace the EditText's own background, cursor and selection handles.
        background = null
        isCursorVisible = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        if (minHeight < (48 * density).toInt()) minHeight = (48 * density).toInt()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The caret always stays after the last character, so typing appends and delete removes
        // the last one.
        val current = text
        if (current != null && (selStart != current.length || selEnd != current.length)) setSelection(current.length)
        else super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        val count = pinLength.coerceAtLeast(1)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat() + boxStroke
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat() - boxStroke
        val boxSize = minOf((availableWidth - boxSpace * (count - 1)) / count, bottom - top)
        // Boxes are centred as a group when they are narrower than the view.
        val start = left + (availableWidth - (boxSize * count + boxSpace * (count - 1))) / 2
        val chars = text?.toString().orEmpty()
        charPaint.color = currentTextColor
        charPaint.textSize = textSize
        charPaint.typeface = typeface
        val middle = (top + bottom) / 2
        for (i in 0 until count) {
            val x = start + i * (boxSize + boxSpace)
            box.set(x, middle - boxSize / 2, x + boxSize, middle + boxSize / 2)
            boxPaint.color = if (i == chars.length && isFocused) activeBoxColor else boxColor
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            if (i < chars.length) {
                val shown = if (isPasswordInput) "\u2022" else chars[i].toString()
                val baseline = box.centerY() - (charPaint.descent() + charPaint.ascent()) / 2
                canvas.drawText(shown, box.centerX(), baseline, charPaint)
            }
        }
    }

    private val isPasswordInput: Boolean
        get() = (inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER &&
                inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
                (inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT &&
                (inputType and InputType.TYPE_MASK_VARIATION).let {
                    it == InputType.TYPE_TEXT_VARIATION_PASSWORD || it == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                })

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        private const val DEFAULT_LENGTH = 4
    }
}
