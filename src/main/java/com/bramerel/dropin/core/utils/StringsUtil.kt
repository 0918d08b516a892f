/*
 * Converts a small set of HTML tags (paragraph, italic, underline, strong and anchor) into a
 * Compose AnnotatedString and collects the link URLs found, alongside small string and list
 * helpers. applyHtmlTag picks a handler from the tag the string starts with. handlePTag splits
 * paragraphs and passes each body to handleStyle, which walks characters one by one and calls
 * handleLink for embedded anchors, while handleLink may call back into handleStyle for styled link
 * text. All handlers append into one shared builder, so call order is output order.
 */
package com.bramerel.dropin.core.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

private val TAG = "StringsUtil"
private val pTag = Pair("<p>", "</p>")
private val iTag = Pair("<i>", "</i>")
private val uTag = Pair("<u>", "</u>")
private val strongTag = Pair("<strong>", "</strong>")
private val aTag = Pair("<a href=", "</a>")

val linkStyle = SpanStyle(color = Color.Blue, textDecoration = TextDecoration.Underline)

/**
 * Only the leading tag decides the handler, so a string starting with plain text or another tag
 * yields an empty AnnotatedString and null links. The style path may return an empty list instead
 * of null when no anchors occur.
 */
fun String.applyHtmlTag(): Pair<AnnotatedString, List<String>?> {
    "applyHtmlTag".logI(TAG)
    this.logI(TAG)
    var links: List<String>? = null
    val builder = AnnotatedString.Builder()
    when {
        this.startsWith(pTag.first) -> {
            links = handlePTag(builder, this)
        }

        this.startsWith(iTag.first) -> {
            links = handleStyle(builder, this)
        }

        this.startsWith(uTag.first) -> {
            links = handleStyle(builder, this)
        }

        this.startsWith(strongTag.first) -> {
            links = handleStyle(builder, this)
        }

        this.startsWith(aTag.first) -> {
            links = handleLink(builder, this)
        }
    }
    return Pair(builder.toAnnotatedString(), links)
}

/**
 * Maps null to an empty string and returns any other value unchanged.
 */
fun String?.beString(): String {
    return this ?: ""
}

/**
 * Handles an anchor string such as <a href="x">go</a>, annotating the link text with its URL.
 * Returns the URLs, or null if there were none.
 */
private fun handleLink(builder: AnnotatedString.Builder, text: String): List<String>? {
    var remaining = text
    if (!remaining.contains(aTag.first)) return null
    val links = mutableListOf<String>()
    while (remaining.contains(aTag.first)) {
        val endIndex: Int = remaining.indexOf(aTag.second)
        val startTagIndex: Int = aTag.first.length
        val endTigIndex: Int = text.length
        // The URL is the part after href= up to the first '>' of text, with double quotes removed.
        // It is always read from the start of text.
        val link: String = text.substring(startTagIndex, endTigIndex.let {
            (0 until endTigIndex).forEach { i ->
                if (text[i] == '>') return@let i
            }
            return@let -1
        }).replace("\"", "")
        links.add(link)
        // The link text starts just past the first '>'. For <a href="x">go</a> this gives 12,
        // and with </a> at 14 reallyText is go.
        val linkStartIndex: Int = remaining.indexOf('>') + 1
        val linkEndIndex: Int = endIndex
        val reallyText: String = remaining.substring(linkStartIndex, linkEndIndex)
        // 链接内部有其他标签
        if (reallyText.startsWith(uTag.first) || reallyText.startsWith(strongTag.first) || reallyText.startsWith(
                iTag.first
            )
        ) {
            // The URL serves as both annotation tag and item, and pop closes the annotation so
            // only this span carries it.
            builder.pushStringAnnotation(link, link)
            handleStyle(builder, reallyText, true)
            builder.pop()
            // The text after the closing tag is handled as styled text, and clearing remaining
            // ends the loop after this one styled link.
            handleStyle(builder, remaining.substring(linkEndIndex + aTag.second.length))?.let { links.addAll(it) }
            remaining = ""
        } else {
            builder.pushStringAnnotation(link, link)
            builder.withStyle(linkStyle) {
                append(reallyText)
            }
            builder.pop()
            // The text after the closing tag is handled as styled text, which also collects any
            // further anchors, and clearing remaining ends the loop.
            handleStyle(builder, remaining.substring(linkEndIndex + aTag.second.length))?.let { links.addAll(it) }
            remaining = ""
        }
    }
    return if (links.isEmpty()) null else links
}

/**
 * Text outside paragraph tags is never appended. Links are gathered in paragraph order, with null
 * when none are found.
 */
private fun handlePTag(builder: AnnotatedString.Builder, text: String): List<String>? {
    var remaining = text
    val links = mutableListOf<String>()
    while (remaining.contains(pTag.first)) {
        // A newline goes before and after each paragraph, so two consecutive paragraphs end up
        // separated by two newlines.
        builder.append("\n")
        val startIndex = remaining.indexOf(pTag.first)
        val endIndex = remaining.indexOf(pTag.second)

        val matchText: String =
            remaining.substring(startIndex + pTag.first.length, endIndex)
        val handleStyle = handleStyle(builder, matchText)
        if (handleStyle != null) {
            links.addAll(handleStyle)
        }
        builder.append("\n")
        // Removing the processed paragraph and its tags lets the next indexOf find the following
        // paragraph.
        remaining =
            remaining.removeRange(startIndex, endIndex + pTag.second.length).toString()
    }
    return if (links.isEmpty()) null else links
}

/**
 * Text with no known tag is appended plain and returns null. Otherwise each character gets a span
 * from flags that open and close tags toggle. For example, a<strong>b</strong> appends a normally
 * and b in bold.
 */
private fun handleStyle(
    builder: AnnotatedString.Builder,
    text: String,
    isLink: Boolean = false,
): List<String>? {
    if ((text.contains(uTag.first) || text.contains(iTag.first) || text.contains(strongTag.first)) || text.contains(
            aTag.first
        )
    ) {
        var index = 0
        var underline = false
        var italic = false
        var bold = false
        val links = mutableListOf<String>()

        // isLink forces blue and underline whatever the underline flag is.
        fun appendChar() {
            val char = text[index]
            index++
            builder.withStyle(
                SpanStyle(
                    color = if (isLink) Color.Blue else Color.Unspecified,
                    fontWeight = if (bold) FontWeight.Bold else null,
                    fontStyle = if (italic) FontStyle.Italic else null,
                    textDecoration = if (underline || isLink) TextDecoration.Underline else null
                )
            ) {
                append(char)
            }
        }

        // Called only at a '<'. A '<' that starts no known tag is kept as a literal character
        // through appendChar.
        fun matchTag() {
            when {
                text.startsWith(uTag.first, index) -> {
                    underline = true
                    index += uTag.first.length
                }

                text.startsWith(uTag.second, index) -> {
                    underline = false
                    index += uTag.second.length
                }

                text.startsWith(iTag.first, index) -> {
                    italic = true
                    index += iTag.first.length
                }

                text.startsWith(iTag.second, index) -> {
                    italic = false
                    index += iTag.second.length
                }

                text.startsWith(strongTag.first, index) -> {
                    bold = true
                    index += strongTag.first.length
                }

                text.startsWith(strongTag.second, index) -> {
                    bold = false
                    index += strongTag.second.length
                }

                // The whole anchor, up to the first </a> after it, goes to handleLink, and
                // scanning resumes just past that closing tag.
                text.startsWith(aTag.first, index) -> {
                    val remaining: String = text.substring(index)
                    val end: Int = remaining.indexOf(aTag.second) + index
                    val madText: String = text.substring(index, end + aTag.second.length)
                    val handleLink: List<String>? = handleLink(builder, madText)
                    if (handleLink != null) {
                        links.addAll(handleLink)
                    }
                    index = end + aTag.second.length
                }

                else -> appendChar()
            }
        }

        while (index < text.length) {
            if (text[index] == '<')
                matchTag()
            else appendChar()
        }
        // In this branch the result is never null, only empty when no anchors were seen.
        return links
    } else builder.append(text)
    return null
}

/**
 * Splits the list into consecutive sections of [sectionSize] elements; the last one may be shorter.
 *
 * @receiver List<T>
 * @param sectionSize Int
 * @return List<List<T>>
 */
fun <T> List<T>.splitBySize(sectionSize: Int): List<List<T>> {
    // Returns before sectionSize is checked, so an empty list never throws, even with sectionSize
    // 0.
    if (isEmpty()) return emptyList()
    if (sectionSize <= 0) throw IllegalArgumentException("sectionSize must > 0")
    val list = mutableListOf<List<T>>()
    if (sectionSize > size) {
        // The receiver itself, not a copy, becomes the only section.
        list.add(this)
    } else {
        val maxSection: Int = size / sectionSize
        val other: Int = size % sectionSize
        // For size 7 and sectionSize 3, maxSection is 2 and other is 1, so the range 0..2 yields
        // [0,3), [3,6) and [6,7). For size 6, other is 0, so only two sections are made.
        val range: IntRange = if (other == 0) 0 until maxSection else 0..maxSection
        range.forEach { section ->
            val start: Int = section * sectionSize
            var end: Int = start + sectionSize
            if (end > size){
                end = start + other
            }
            // subList returns views backed by the receiver rather than copies.
            list.add(this.subList(start, end))
        }
    }
    return list
}
