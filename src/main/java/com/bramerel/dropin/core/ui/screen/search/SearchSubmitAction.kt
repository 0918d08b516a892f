/*
 * Handles the keyboard submit action by hiding the keyboard, then passing the current query text
 * to the search callback.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onSearch: Function1<String, Unit>,
    private val searchQuery: MutableState<String>
) :
  Function1<KeyboardActionScope, Unit> {
  override fun invoke(searchBar: KeyboardActionScope) {
    keyboardController?.hide()
    // The query is read when the action fires, so the callback receives the latest edits.
    onSearch(searchQuery.value)
  }
}
