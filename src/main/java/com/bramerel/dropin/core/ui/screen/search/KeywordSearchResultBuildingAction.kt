/*
 * A shared callback that accepts a building and then ignores it.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Building

object KeywordSearchResultBuildingAction : Function1<Building, Unit> {
  override fun invoke(building: Building) {}
}
