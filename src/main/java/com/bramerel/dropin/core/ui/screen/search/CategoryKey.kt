/*
 * Builds a string key from a category id, e.g. id 7 gives category-7.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.beans.CategoryInfo

internal object CategoryKey : (CategoryInfo) -> Any {
    override fun invoke(it: CategoryInfo) = "category-${it.id}"
}
