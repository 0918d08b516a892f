/*
 * Called when a link inside HTML text rendered by html.formatHtml is tapped: the tapped view, the
 * link's text and its URL. Returning true means the tap was handled; false lets the link open as a
 * plain URL link would.
 */
package app.core

import android.view.View

fun interface UrlSpanClickListener {
    fun onUrlClick(widget: View?, spannedText: String?, url: String?): Boolean
}
