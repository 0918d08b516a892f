/*
 * Turns a click on a building into a callback call that also carries the search query text current
 * at click time.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.data.remote.model.Building

class SearchResultBuildingClick(
  private val onBuildingItemClick: Function2<Building, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<Building, Unit> {
  override fun invoke(it: Building) {
    onBuildingItemClick(it, searchQuery.value)
  }
}
