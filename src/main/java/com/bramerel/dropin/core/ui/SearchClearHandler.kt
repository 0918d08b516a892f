/*
 * Clear handler: it empties the keyword and then calls the listener's onClear, not onSearch with
 * empty text. Focus and the floating window are left unchanged.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState

import com.bramerel.dropin.core.ui.component.ISearchBarEventListener

private class SearchClearHandler(
    private val searchKeyword: MutableState<String>,
    private val iSearchBarEventListener: MutableState<ISearchBarEventListener?>,
) : () -> Unit {

    override fun invoke() {
        searchKeyword.value = ""
        iSearchBarEventListener.value
            ?.onClear()

    }
}
