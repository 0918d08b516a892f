/*
 * Handles search text changes by storing the new keyword before calling the listener's onSearch.
 * The call is skipped while no listener is set.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.MutableState

import com.bramerel.dropin.core.ui.component.ISearchBarEventListener

private class SearchTextChangedHandler(
    private val searchKeyword: MutableState<String>,
    private val iSearchBarEventListener: MutableState<ISearchBarEventListener?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        searchKeyword.value = it
        iSearchBarEventListener.value
            ?.onSearch(searchKeyword.value)
    }
}
