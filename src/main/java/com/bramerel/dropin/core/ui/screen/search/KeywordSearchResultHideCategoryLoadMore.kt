/*
 * Callback that sets the shared category load-more state to false; it starts no loading itself.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.MutableState

private class KeywordSearchResultHideCategoryLoadMore(
    private val showCategoryLoadMore: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showCategoryLoadMore.value = false
    }
}
