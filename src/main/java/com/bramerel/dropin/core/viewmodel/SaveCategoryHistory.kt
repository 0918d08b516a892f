/*
 * Records a category search in a venue's keyword history. An entry with the same category id gets
 * its search time refreshed; otherwise a new type 2 entry is inserted.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Venue

internal suspend fun SearchByInputViewModel.saveCategoryHistory(
  venue: Venue?,
  category: Pair<String, String>
) {
  // With no venue, nothing is stored.
  if (venue == null) return
  val history = dbRepository.findKeywordSearchHistoryByVenueId(venue.id)
    ?.firstOrNull { it.categoryInfo?.id == category.second }
  if (history != null) {
    history.updateSearchTime()
    dbRepository.updateKeywordHistories(history)
  } else {
    // If the category cannot be resolved in this venue, nothing is inserted.
    val info = categoryRepository.getCategoryInfoInVenue(venue, category) ?: return
    val currentTimeMillis = System.currentTimeMillis()
    KeywordSearchHistory(
      categoryInfo = info,
      searchTime = currentTimeMillis,
      searchType = 2,
      tag = "category",
      venueId = venue.id
    ).let {
      dbRepository.insertKeywordSearchHistory(it)
    }
  }
}
