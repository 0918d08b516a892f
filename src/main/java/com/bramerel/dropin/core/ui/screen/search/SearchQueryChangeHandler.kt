/*
 * Writes each new search text into the shared query state, replacing the previous value.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

class SearchQueryChangeHandler(private val searchQuery: MutableState<String>) : Function1<String, Unit> {
  override fun invoke(it: String) {
    searchQuery.value = it
  }
}
