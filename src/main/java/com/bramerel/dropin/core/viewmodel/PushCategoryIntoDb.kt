/*
 * Saves a chosen category as a name and id pair in the current venue's search history.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.CategoryInfo

internal suspend fun SearchByInputViewModel.pushCategoryIntoDb(data: CategoryInfo) {
  val category = data.category to data.id
  saveCategoryHistory(_state.value.currentVenue, category)
}
