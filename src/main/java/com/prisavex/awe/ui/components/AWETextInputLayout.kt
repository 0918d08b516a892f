/*
 * A TextInputLayout that re-centres its error text each time an error is set, after the superclass
 * has updated the error view.
 */
package com.prisavex.awe.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.bramerel.dropin.R

class AWETextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): TextInputLayout(context, attrs, defStyleAttr) {
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        // This lookup runs after super.setError, so the alignment is applied to the error view the
        // superclass has just updated.
        val errorTextView = findViewById<TextView>(R.id.textinput_error)
        errorTextView?.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
    }
}
