/*
 * Turns a click on a category into a callback call, pairing the category with the query text held
 * at that moment.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.beans.CategoryInfo

class SearchResultCategoryClick1(
  private val onCategoryClick: Function2<CategoryInfo, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<CategoryInfo, Unit> {
  override fun invoke(it: CategoryInfo) {
    onCategoryClick(it, searchQuery.value)
  }
}
