/*
 * Callback that hides the event load-more control by setting its shared state to false.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

private class KeywordSearchResultHideEventLoadMore(
    private val showEventLoadMore: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEventLoadMore.value = false
    }
}
