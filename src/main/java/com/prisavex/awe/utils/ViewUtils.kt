/*
 * Helpers for views: margins and paddings, text fields (text, emptiness, e-mail and password
 * checks, capitalisation, the keyboard), error and HTML texts, and images from base64 strings.
 */
package com.prisavex.awe.utils

import android.content.Context
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.base.AWEBaseActivity

/**
 * At least 8 characters with a letter and a digit.
 */

fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

/**
 * Sets the given margins (in pixels) and leaves the others as they are.
 */
fun View.margin(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    leftMargin?.let { params.leftMargin = it; params.marginStart = it }
    topMargin?.let { params.topMargin = it }
    rightMargin?.let { params.rightMargin = it; params.marginEnd = it }
    bottomMargin?.let { params.bottomMargin = it }
    layoutParams = params
}

/**
 * Sets the given paddings (in pixels) and leaves the others as they are.
 */
fun View.padding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

fun TextInputLayout.setText(text: String? = "") {
    editText?.setText(text)
}

/**
 * Starts every word with a capital letter while typing.
 */
fun EditText?.capitalize() {
    this ?: return
    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
}

/**
 * The keyboard's Done key closes the keyboard and takes the focus off the field.
 */
fun EditText.clearFocusWhenDone() {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hiddenKeyboard(view)
            view.clearFocus()
        }
        false
    }
}

fun hiddenKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Shows the message, or hides the error line when it is empty.
 */
fun TextView.setErrorMsg(msg: String = "") {
    text = msg
    visibility = if (msg.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setTextWithEmpty(value: String?) {
    text = value.orEmpty()
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Shows HTML with the app's links, arrows and bullets; links open through the activity.
 */
fun TextView.setHtml(
    html: String?,
    bulletType: HTMLBulletType? = HTMLBulletType.Circle,
    baseActivity: AWEBaseActivity? = null
) {
    text = html.toHTMLString().fromHtml(context, bulletType ?: HTMLBulletType.None, baseActivity)
    movementMethod = LinkMovementMethod.getInstance()
}

fun ImageView.loadImageFromBase64(base64: String) {
    base64.base64ToBitmap()?.let { setImageBitmap(it) }
}
