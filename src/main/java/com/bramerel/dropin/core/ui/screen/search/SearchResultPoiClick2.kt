/*
 * Passes a clicked point of interest and the current query text to its callback, like
 * SearchResultPoiClick1.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.data.remote.model.Poi

class SearchResultPoiClick2(
  private val onPoiItemClick: Function2<Poi, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<Poi, Unit> {
  override fun invoke(it: Poi) {
    onPoiItemClick(it, searchQuery.value)
  }
}
