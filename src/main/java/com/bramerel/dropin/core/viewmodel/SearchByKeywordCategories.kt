/*
 * Binds a keyword and venue to the view model's category search; load suspends and returns
 * whatever the view model fetches.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Venue

internal class SearchByKeywordCategories(
    private val model: SearchByInputViewModel,
    private val keyword: String,
    private val venue: Venue
) {
    suspend fun load(): List<CategoryInfo> {
        return model.fetchCategoriesByKeyword(keyword, venue)
    }
}
