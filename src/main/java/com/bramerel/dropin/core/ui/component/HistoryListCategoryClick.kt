/*
 * Binds one category to the click callback. Tapping then calls it with that category.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.beans.CategoryInfo

internal class HistoryListCategoryClick(private val onCategoryItemClick: Function1<CategoryInfo, Unit>, private val item: CategoryInfo): Function0<Unit> {
    override fun invoke() {
        onCategoryItemClick(item)
    }
}
