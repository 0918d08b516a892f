/*
 * Turns a tap offset in annotated text into browser launches: for each configured tag, an
 * annotation of that tag covering the offset opens the browser.
 */
package com.bramerel.dropin.core.ui.component

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.bramerel.dropin.api.constant.goBrowser

/**
 * Handles a tap at a text offset; opens each click tag that has an annotation there in the browser.
 */
class EventOfPoiTagClickHandler(
    private val clickTags: List<String>?,
    private val annotatedText: AnnotatedString,
    private val context: Context
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // A null tag list does nothing; each tag with an annotation at the offset triggers
        // goBrowser once, with the tag string.
        clickTags?.forEach { value ->
            annotatedText.getStringAnnotations(value, offset, offset)
                .firstOrNull()?.run { context.goBrowser(value) }
        }
    }
}
