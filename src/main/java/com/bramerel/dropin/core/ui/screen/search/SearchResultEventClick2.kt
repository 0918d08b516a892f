/*
 * Passes a clicked event and the current query text to its callback, exactly as
 * SearchResultEventClick1 does.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.data.remote.model.Event

class SearchResultEventClick2(
  private val onEventClick: Function2<Event, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<Event, Unit> {
  override fun invoke(it: Event) {
    onEventClick(it, searchQuery.value)
  }
}
