/*
 * Builds the annotated title for a search result by passing the keyword and title, with the
 * configured title and common text colors, to buildMainSearchTitleAnnotatedString.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.ui.text.AnnotatedString
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.component.buildMainSearchTitleAnnotatedString

/**
 * Delegates search title annotation to the shared component.
 */
internal class MainSearchTitleBuilder(
    private val diConfig: DIConfig,
) : (String, String) -> AnnotatedString {
    /**
     * Both colors are read from diConfig on each call, not stored when the builder is constructed.
     */
    override fun invoke(
        keyword: String,
        title: String,
    ): AnnotatedString =
        buildMainSearchTitleAnnotatedString(
            diConfig.colors.titleTextColor,
            diConfig.colors.commonTextColor,
            keyword,
            title,
        )
}
