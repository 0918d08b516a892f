/*
 * Turns a click on an event into a callback call that also passes the query text current at click
 * time.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.data.remote.model.Event

class SearchResultEventClick1(
  private val onEventClick: Function2<Event, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<Event, Unit> {
  override fun invoke(it: Event) {
    onEventClick(it, searchQuery.value)
  }
}
