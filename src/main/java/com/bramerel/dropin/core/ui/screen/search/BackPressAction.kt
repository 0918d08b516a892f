/*
 * Forwards a back press to its callback, along with the query text current at that moment.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

class BackPressAction(
  private val onBackPress: Function1<String, Unit>,
  private val searchQuery: MutableState<String>
) :
  Function0<Unit> {
  override fun invoke() {
    onBackPress(searchQuery.value)
  }
}
