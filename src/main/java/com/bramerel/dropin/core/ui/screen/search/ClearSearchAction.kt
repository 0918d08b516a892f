/*
 * Clears the shared query text, then runs the search callback with that now-empty query.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

class ClearSearchAction(private val onSearch: (String) -> Unit, private val searchQuery: MutableState<String>) :
  Function0<Unit> {
  override fun invoke() {
    searchQuery.value = ""
    onSearch(searchQuery.value)
  }
}
