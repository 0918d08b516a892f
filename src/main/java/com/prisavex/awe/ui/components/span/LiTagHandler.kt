/*
 * Html.TagHandler for list tags that Html.fromHtml leaves to the caller: each <li> becomes a
 * paragraph with a BulletSpan, which the app later swaps for its own bullet.
 */
package com.prisavex.awe.ui.components.span

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class LiTagHandler : Html.TagHandler {

    /**
     * Marks where an open list item starts in the output.
     */
    private class ListItemStart

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if (!tag.equals("li", ignoreCase = true)) return
        if (opening) {
            if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
            val len = output.length
            output.setSpan(ListItemStart(), len, len, Spanned.SPAN_MARK_MARK)
        } else {
            if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
            val marks = output.getSpans(0, output.length, ListItemStart::class.java)
            val mark = marks.lastOrNull() ?: return
            val start = output.getSpanStart(mark)
            output.removeSpan(mark)
            if (start != output.length) {
                output.setSpan(BulletSpan(), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
