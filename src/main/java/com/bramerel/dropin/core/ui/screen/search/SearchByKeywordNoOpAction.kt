/*
 * A shared callback that takes a building and a keyword and does nothing with either.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Building

object SearchByKeywordNoOpAction : Function2<Building, String, Unit> {
  override fun invoke(building: Building, keyword: String) {}
}
