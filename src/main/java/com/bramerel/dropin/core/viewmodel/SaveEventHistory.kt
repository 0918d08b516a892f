/*
 * Records an event in its venue's keyword history. An entry with the same event id gets its search
 * time refreshed; otherwise a new type 1 entry is inserted.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Event

internal suspend fun SearchByInputViewModel.saveEventHistory(event: Event?) {
  // A null event stores nothing.
  if (event == null) return
  val history = dbRepository.findKeywordSearchHistoryByVenueId(event.venueId)
    ?.firstOrNull { it.eventId == event.id }
  if (history == null) {
    // The same timestamp is used for both the search time and the creation time.
    val currentTimeMillis = System.currentTimeMillis()
    KeywordSearchHistory(
      eventId = event.id,
      event = event,
      searchTime = currentTimeMillis,
      searchType = 1,
      tag = "event",
      venueId = event.venueId
    ).let {
      dbRepository.insertKeywordSearchHistory(it)
    }
  } else {
    history.updateSearchTime()
    dbRepository.updateKeywordHistories(history)
  }
}
