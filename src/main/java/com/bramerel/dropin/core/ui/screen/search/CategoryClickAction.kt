/*
 * Binds one category to a callback as a no-argument action.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.beans.CategoryInfo

/**
 * Invoking it calls onCategoryClick with the stored item.
 */
internal class CategoryClickAction(
    private val onCategoryClick: (CategoryInfo) -> Unit,
    private val item: CategoryInfo
) : () -> Unit {
    override fun invoke() = onCategoryClick(item)
}
