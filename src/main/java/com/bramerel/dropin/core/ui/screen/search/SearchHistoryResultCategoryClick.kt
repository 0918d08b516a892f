/*
 * Turns a category-click handler into a callback that takes an optional CategoryGroup; the group,
 * whether null or not, is ignored, and the keyword and item captured at construction are
 * forwarded.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

private class SearchHistoryResultCategoryClick(
    private val onCategoryClick: (String?, UniversalSearchMultiData.CategoryItem) -> Unit,
    private val keyword: String?,
    private val item: UniversalSearchMultiData.CategoryItem,
) : (CategoryGroup?) -> Unit {
    override fun invoke(group: CategoryGroup?) {
        onCategoryClick.invoke(keyword, item)
    }
}
