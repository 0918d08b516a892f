/*
 * Passes a clicked category and the current query text to its callback, the same way
 * SearchResultCategoryClick1 does.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.beans.CategoryInfo

class SearchResultCategoryClick2(
  private val onCategoryClick: Function2<CategoryInfo, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<CategoryInfo, Unit> {
  override fun invoke(it: CategoryInfo) {
    onCategoryClick(it, searchQuery.value)
  }
}
