/*
 * Helpers for the app's text handling. They format numbers, pad, trim and clean strings, hash
 * strings and edit URI query parameters. fromHtml parses an HTML string and then runs the link,
 * arrow and bullet passes in turn on one SpannableStringBuilder. Each pass reads spans left by
 * Html.fromHtml or the earlier passes and swaps in the app's own spans over the same ranges.
 */
package com.prisavex.awe.utils

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.asiaworld.expo.R
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.ui.components.span.CenteredImageSpan
import com.prisavex.awe.ui.components.span.CustomTypefaceSpan
import com.prisavex.awe.ui.components.span.ImprovedBulletSpan
import com.prisavex.awe.ui.components.span.LiTagHandler

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat

/**
 * Pads only below 10, so 7 gives "07" and 12 stays "12".
 */
fun Int.addLeadingZero(): String {
    return if (this < 10) "0$this" else this.toString()
}

/**
 * add a padding in text, every [num] characters counted from the end
 *
 * e.g. "thisisa" => add ("-",3) => "t-his-isa-"
 *
 */
fun String.addPadding(t: String?, num: Int): String {
    return if (length > num && num > 0) {
        val sb = StringBuilder(this)
        // Inserts from the end toward the start so that each insertion leaves the lower indices
        // still unshifted. With "thisisa" and 3, the loop inserts at 7, 4 and 1.
        for (i in sb.length downTo 1 step num) {
            sb.insert(i, t)
        }

        sb.toString()
    } else {
        this
    }
}

/**
 * Takes only the first run of digits, so "a12b34" gives 12, and returns null when there is no
 * digit; a run too large for Int makes toInt throw.
 */
fun String.extractInt(): Int? = "\\d+".toRegex().find(this)?.value?.toInt()

fun String.fromHtml(
    context: Context,
    bulletType: HTMLBulletType = HTMLBulletType.Circle,
    activity: AWEBaseActivity?
) : Spanned {

    // LiTagHandler is passed for the list item tags, so BulletSpans exist for handleBulletPoint to
    // replace later.
    val htmlString = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT, null, LiTagHandler())
    val spanbleBuilder = SpannableStringBuilder(htmlString)
    val spanbleLength = spanbleBuilder.length
    val spanbleString = spanbleBuilder.toString()

    spanbleBuilder.handleLinkStyle(context, activity)
    spanbleBuilder.handleArrowStyle(context)
    spanbleBuilder.handleBulletPoint(context, bulletType)

    return spanbleBuilder
}

fun SpannableStringBuilder.handleArrowStyle(context: Context) {
    // Every '>' in the rendered text becomes an arrow image; a '>' at index 0 is left as plain
    // text.
    val indexOfGreater = ">".toRegex().findAll(this).map { it.range.first }

    for (start in indexOfGreater) {
        val end = start + 1
        if (start > 0) {
            setSpan(
                CenteredImageSpan(context, R.drawable.ic_arrow_right_light),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

fun SpannableStringBuilder.handleLinkStyle(context: Context, baseActivity: AWEBaseActivity?) {
    val typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.open_sans_bold),
        Typeface.BOLD
    )
    // Each URLSpan is replaced over the same range by three spans: a click handler that opens the
    // URL through baseActivity, a paint tweak that turns the underline off, and a bold typeface.
    val spans = this.getSpans(0, this.length, URLSpan::class.java)
    for (span in spans) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        // Remove the URLSpan
        removeSpan(span)

        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When baseActivity is null, the tap does nothing.
                baseActivity?.openBrowser(span.url)
            }
        },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        setSpan(object : UnderlineSpan() {
            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                // The super call turns on underlining, and this line turns it off again, so the
                // link is drawn without an underline.
                tp.isUnderlineText = false
            }
        },
            start,
            end,
            0
        )

        setSpan(
            CustomTypefaceSpan(typeface),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun SpannableStringBuilder.handleBulletPoint(context: Context, bulletType: HTMLBulletType) {
    // The early return means the None branch below is never reached; it is only there to make the
    // when exhaustive.
    if (bulletType == HTMLBulletType.None)
        return

    val spans = this.getSpans(0, this.length, BulletSpan::class.java)
    for (span in spans) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        // Remove the BulletSpan
        removeSpan(span)

        // Arrow and Circle both swap in an ImprovedBulletSpan over the old range; they differ in
        // the dp sizes passed and, for Arrow, the bullet type. INCLUSIVE_EXCLUSIVE lets text typed
        // at the start of the item join the bullet.
        when (bulletType) {
            HTMLBulletType.None -> { }
            HTMLBulletType.Arrow -> {
                setSpan(
                    ImprovedBulletSpan(
                        context,
                        dpToPx(context, 6f),
                        dpToPx(context, 12f),
                        bulletType = HTMLBulletType.Arrow
                    ),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            HTMLBulletType.Circle -> {
                setSpan(
                    ImprovedBulletSpan(context, dpToPx(context, 3f),dpToPx(context, 8f)),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

/**
 * Draws from 62 letters and digits; a length of zero or less gives an empty string because the
 * range is empty.
 */
fun getRandomString(length: Int) : String{
    val charPool : List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..length)
        .map { charPool.random() }
        .joinToString("")
}

fun String.isCJK(): Boolean {
    var ch: Character.UnicodeBlock?
    for (i in indices) {
        // Checks one UTF-16 char at a time and returns true on the first char found in any of the
        // three ideograph blocks.
        ch = Character.UnicodeBlock.of(get(i))
        if (ch == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || ch == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || ch == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        ) {
            return true
        }
    }
    return false
}

fun logUnlimited(tag: String?, string: String) {
    // the lines are walked through but not written anywhere
    for (line in string.lines()) {
    }
}

@Throws(NoSuchAlgorithmException::class)
fun String.md5(): String {
    val md = java.security.MessageDigest.getInstance("MD5")
    // Signum 1 keeps the digest positive. toString(16) drops leading zero digits, and padStart
    // puts them back, so the result is always 32 hex characters.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
}

fun String.remove(t: String?): String {
    // The guard skips replacement when t is null or empty.
    return if (t.isNullOrEmpty()) this else this.replace(t, "")
}

fun String?.toHTMLString(): String {
    return if (this != null) {
        this.replace("text-align: right", "text-align: end")
    } else {
        ""
    }
}

fun String.replaceLast(from: String, to: String) : String {
    val index = this.lastIndexOf(from)
    if (index < 0)
        return this

    // The tail starting at the last match holds only that one match, so this replaces just the
    // final occurrence: "a\nb\n" with "\n" to "" gives "a\nb".
    return "${this.substring(0, index)}${this.substring(index).replace(from, to)}"
}

fun String.sha256(): String {
    val md = MessageDigest.getInstance("SHA-256")
    return BigInteger(1, md.digest(this.toByteArray())).toString(16).padStart(64, '0')
}

fun String?.removeUnusedChar(): String? {
    var str = this

    val charPattern  = "~`!#\$%^&*()_+[]{}'\"/.,<>"
    for (char in charPattern)
        // Strips each listed punctuation character one at a time; a null receiver stays null.
        str = str?.replace(char.toString(), "")

    return str
}
fun String.removeLastNewLine(): String {
    return replaceLast("\n", "")
}

fun Uri.removeUriParameter(key: String): Uri {
    val uri = this
    val params = uri.queryParameterNames
    // Rebuilds the query without key; each remaining name is appended once with its first value.
    val newUri = uri.buildUpon().clearQuery()
    params.forEach {
        if (it != key) {
            newUri.appendQueryParameter(it, uri.getQueryParameter(it))
        }
    }
    return newUri.build()
}

fun Number.toNum(): String {
    // Keeps at most one decimal and drops a trailing zero, so 2.0 gives "2" and 3.14 gives "3.1";
    // the decimal separator follows the default locale.
    val numFormatter = DecimalFormat("0.#")
    return numFormatter.format(this).toString()
}

fun Boolean.toIntString(): String {
    return (if (this) 1 else 0).toString()
}
