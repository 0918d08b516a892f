/*
 * Turns plain text in TextViews and CheckBoxes into styled or clickable text by finding regex
 * matches and laying spans over them. autoLink wraps each URL match in a SensibleUrlSpan and
 * installs a SensibleLinkMovementMethod. The view's click listener then reads that movement
 * method's isLinkClicked and clickedLink, recorded on the touch's ACTION_UP, to choose which
 * OnClickListener callback runs. The extension functions copy the current text into a
 * SpannableString, span every match of each given pattern, and write the text back as SPANNABLE.
 */
package com.prisavex.awe.utils

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.asiaworld.expo.R
import com.prisavex.awe.ui.components.span.CustomTypefaceSpan
import java.util.regex.Pattern

object LinkUtils {

    val URL_PATTERN: Pattern = Pattern
        .compile("((https?|ftp)(://[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]+))")

    @JvmOverloads
    fun autoLink(view: TextView, listener: OnClickListener?, patternStr: String = "") {
        val text = view.text.toString()
        if (!TextUtils.isEmpty(text)) {
            val spannable = SpannableString(text)
            val pattern =
                if (TextUtils.isEmpty(patternStr)) URL_PATTERN else Pattern.compile(patternStr)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                // Each span gets the same pattern, so a tap opens its URL only if the URL fully
                // matches that pattern.
                spannable.setSpan(
                    SensibleUrlSpan(
                        matcher.group(1),
                        pattern
                    ),
                    matcher.start(1),
                    matcher.end(1),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE)
            // Each call creates its own instance, so the last-tap state read by the listener below
            // belongs to this view alone.
            val lm = SensibleLinkMovementMethod()
            view.movementMethod = lm
            if (listener != null) {
                view.setOnClickListener {
                    // Uses the state the movement method recorded for the latest ACTION_UP to tell
                    // link taps from other taps.
                    if (lm.isLinkClicked)
                        listener.onLinkClicked(lm.clickedLink)
                    else
                        listener.onClicked()
                }
            }
        }
    }

    /**
     * Convenience listener that automatically detects and handle link clicks.
     */
    interface OnClickListener {
        /**
         * Invoked when a click is registered but the link (if any) was not clicked.
         */
        fun onClicked()

        /**
         * Invoked when a linked area is clicked.
         *
         * @param link the link clicked.
         */
        fun onLinkClicked(link: String?)
    }

    /**
     * URL span that only opens its link when the URL matches the given pattern.
     */
    class SensibleUrlSpan(
        url: String?,
        private val mPattern: Pattern
    ) : URLSpan(url) {
        /**
         * Opens the URL through URLSpan.onClick only when the whole URL matches mPattern (matches,
         * not find), and returns whether it did; widget must be non-null when it matches.
         */
        fun onClickSpan(widget: View?): Boolean {
            val matchFound = mPattern.matcher(url).matches()
            if (matchFound) super.onClick(widget!!)
            return matchFound
        }
    }

    /**
     * Movement method that remembers whether the last tap hit a link and which one.
     */
    class SensibleLinkMovementMethod : LinkMovementMethod() {
        /**
         * Reset on every ACTION_UP and set true only when the tapped span actually opened its URL.
         */
        var isLinkClicked = false
            private set
        /**
         * URL of the span under the last ACTION_UP, kept even when it did not match and was not
         * opened; null when no span was hit.
         */
        var clickedLink: String? = null
            private set

        /**
         * Only ACTION_UP is checked for links; every other action goes straight to
         * LinkMovementMethod.
         */
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action == MotionEvent.ACTION_UP) {
                isLinkClicked = false
                clickedLink = null
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Maps the touch from view coordinates to layout coordinates by removing padding
                // and adding scroll; a tap at x=120 with 20 px left padding and scrollX 0 lands at
                // layout x=100.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    // Every ClickableSpan in the buffer must be a SensibleUrlSpan, as autoLink
                    // places them; when several cover the offset, the first is used.
                    val span = link[0] as SensibleUrlSpan
                    isLinkClicked = span.onClickSpan(widget)
                    clickedLink = span.url
                    return isLinkClicked
                }
            }
            // Touches that hit no link still get LinkMovementMethod's default handling, but false
            // is returned whatever that handling returned.
            super.onTouchEvent(widget, buffer, event)
            return false
        }

    }

    /**
     * Each pair is a regex and its listener. Each match start gets a ClickableSpan as long as the
     * pattern string, so patterns should be literal text: in "Read Terms", the pattern "Terms"
     * spans offsets 5 to 10.
     */
    fun TextView.makeLinks(links: List<Pair<String, View.OnClickListener>>)
    {

        val spannableString = SpannableString(this.text)

        for (link in links)
        {
            val startIndexOfLink = Regex(link.first).findAll(this.text.toString()).map { it.range.first }

            for(i in startIndexOfLink) {
                val clickableSpan = object : ClickableSpan()
                {
                    override fun onClick(view: View)
                    {
                        // Moves the selection to offset 0 and redraws, which removes the highlight
                        // on the tapped link, before the caller's listener runs.
                        Selection.setSelection((view as TextView).text as Spannable, 0)
                        view.invalidate()
                        link.second.onClick(view)
                    }
                }
                val end = i + link.first.length
                if (i >= 0) {
                    spannableString.setSpan(clickableSpan, i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        }

        // LinkMovementMethod dispatches taps to ClickableSpan.onClick; without it the spans do not
        // react to touches.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)

    }

    /**
     * Applies the open_sans_extrabold font with Typeface.BOLD to each match of each regex, with
     * spans as long as the pattern string.
     */
    fun TextView.makeBold(bolds: List<String>) {

        val spannableString = SpannableString(this.text)

        for (bold in bolds) {

            val startIndexOfBold = Regex(bold).findAll(this.text.toString()).map { it.range.first }

            for (i in startIndexOfBold) {

                val boldTypeface = Typeface.create(
                    ResourcesCompat.getFont(this.context, R.font.open_sans_extrabold),
                    Typeface.BOLD
                )
                val end = i + bold.length
                if (i >= 0) {
                    spannableString.setSpan(
                        CustomTypefaceSpan(boldTypeface),
                        i,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        this.setText(spannableString, TextView.BufferType.SPANNABLE)

    }

    /**
     * Colours every match of each regex with its paired colour int; with SPAN_EXCLUSIVE_INCLUSIVE,
     * text inserted right at a match's end also takes the colour.
     */
    fun CheckBox.makeColor(list: List<Pair<String, Int>>) {
        val spannableString = SpannableString(this.text)
        for (color in list) {
            val startIndexOfLink = Regex(color.first).findAll(this.text.toString()).map { it.range.first }
            for(i in startIndexOfLink) {
                // Backslashes are removed so an escaped pattern spans only the visible text; the
                // pattern "1\+1" matches "1+1", and its span length is 3.
                val end = i + color.first.replace("\\", "").length
                if (i >= 0) {
                    spannableString.setSpan(ForegroundColorSpan(color.second), i, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }

        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Behaves like TextView.makeLinks; because CheckBox is the more specific receiver, this
     * overload is picked when the receiver's static type is CheckBox.
     */
    fun CheckBox.makeLinks(links: List<Pair<String, View.OnClickListener>>)
    {

        val spannableString = SpannableString(this.text)

        for (link in links)
        {
            val startIndexOfLink = Regex(link.first).findAll(this.text.toString()).map { it.range.first }

            for(i in startIndexOfLink) {
                val clickableSpan = object : ClickableSpan()
                {
                    override fun onClick(view: View)
                    {
                        Selection.setSelection((view as TextView).text as Spannable, 0)
                        view.invalidate()
                        link.second.onClick(view)
                    }
                }
                val end = i + link.first.length
                if (i >= 0) {
                    spannableString.setSpan(clickableSpan, i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        }

        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)

    }
}
