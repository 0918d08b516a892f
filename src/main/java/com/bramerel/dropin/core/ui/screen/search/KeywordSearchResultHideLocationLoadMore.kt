/*
 * Callback that hides the location load-more control, then asks for more POIs.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

private class KeywordSearchResultHideLocationLoadMore(
    private val loadMorePois: () -> Unit,
    private val showLocationLoadMore: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared first, before loadMorePois runs.
        showLocationLoadMore.value = false
        loadMorePois.invoke()
    }
}
