/*
 * Turns a click on a point of interest into a callback call that also carries the current search
 * query text.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.data.remote.model.Poi

class SearchResultPoiClick1(
  private val onPoiItemClick: Function2<Poi, String, Unit>,
  private val searchQuery: MutableState<String>
) : Function1<Poi, Unit> {
  override fun invoke(it: Poi) {
    onPoiItemClick(it, searchQuery.value)
  }
}
