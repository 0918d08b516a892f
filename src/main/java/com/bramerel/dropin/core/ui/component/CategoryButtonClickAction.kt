/*
 * Wraps a category click as a no-argument function that passes the category, then the id, to the
 * callback.
 */
package com.bramerel.dropin.core.ui.component

import com.bramerel.dropin.core.beans.CategoryInfo

internal class CategoryButtonClickAction(
    val onCategoryButtonClick: (Pair<String, String>) -> Unit,
    val res: CategoryInfo,
) : () -> Unit {
    override fun invoke() {
        onCategoryButtonClick(Pair(res.category, res.id))
    }
}
