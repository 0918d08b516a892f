/*
 * Turns HTML text into styled text for a TextView. HtmlSpanConfig holds the input: the HTML, the
 * indent of list bullets in pixels, whether trailing white space is cut, and the listener that links
 * are handed to. formatHtml renders it with the framework's HTML parser and replaces each URL span
 * by one that asks the listener first.
 */
package html

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import app.core.UrlSpanClickListener

class HtmlSpanConfig(val indent: Int, val removeTrailingWhiteSpace: Boolean) {
    var html: String? = null
    var urlClickListener: UrlSpanClickListener? = null
}

fun formatHtml(config: HtmlSpanConfig): Spanned {
    val parsed = HtmlCompat.fromHtml(config.html ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    val builder = SpannableStringBuilder(parsed)
    builder.getSpans(0, builder.length, BulletSpan::class.java).forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        builder.removeSpan(span)
        builder.setSpan(BulletSpan(config.indent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        val text = builder.subSequence(start, end).toString()
        val listener = config.urlClickListener
        builder.removeSpan(span)
        builder.setSpan(object : URLSpan(span.url) {
            override fun onClick(widget: View) {
                if (listener?.onUrlClick(widget, text, url) != true) {
                    super.onClick(widget)
                }
            }
        }, start, end, flags)
    }
    if (config.removeTrailingWhiteSpace) {
        while (builder.isNotEmpty() && builder[builder.length - 1].isWhitespace()) {
            builder.delete(builder.length - 1, builder.length)
        }
    }
    return builder
}
