/*
 * Binds a category click callback to a fixed keyword and category item, so a no-argument
 * invocation forwards both to onCategoryClick unchanged.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData

internal class LoadMoreCategoriesClickAction(
    private val onCategoryClick: (String, UniversalSearchMultiData.CategoryItem) -> Unit,
    private val keyword: String,
    private val item: UniversalSearchMultiData.CategoryItem,
) : () -> Unit {
    override fun invoke() {
        onCategoryClick.invoke(keyword, item)
    }
}
