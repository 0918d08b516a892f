/*
 * Builds the annotated search title from a keyword and a title. The title and common text colors
 * are taken from the configuration supplied when the builder is created.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.ui.text.AnnotatedString
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.ui.component.buildMainSearchTitleAnnotatedString

class SearchTitleBuilder(private val diConfig: DIConfig) : Function2<String, String, AnnotatedString> {
  override fun invoke(keyword: String, title: String): AnnotatedString {
    return buildMainSearchTitleAnnotatedString(diConfig.colors.titleTextColor, diConfig.colors.commonTextColor, keyword, title)
  }
}
