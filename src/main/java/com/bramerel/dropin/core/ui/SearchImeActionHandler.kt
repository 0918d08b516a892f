/*
 * Handles the keyboard action by sending the current keyword, unchanged, to the listener's
 * onSearch. Pressing the IME action therefore repeats the search for whatever text is already
 * stored.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

import com.bramerel.dropin.core.ui.component.ISearchBarEventListener

private class SearchImeActionHandler(
    private val iSearchBarEventListener: MutableState<ISearchBarEventListener?>,
    private val searchKeyword: MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(searchBar: KeyboardActionScope) {
        iSearchBarEventListener.value
            ?.onSearch(searchKeyword.value)
    }
}
