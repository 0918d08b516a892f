/*
 * Renders a LoadMoreButton as animated-visibility content that calls the stored loadMore on click.
 * The scope argument is not read.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bramerel.dropin.core.ui.component.LoadMoreButton

private class LoadMoreCategoriesButton(
    private val loadMore: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The wrapper lambda is remembered with loadMore as its key, so recompositions reuse it
        // until a different callback is supplied.
        LoadMoreButton(
            loadMore = remember(loadMore) { { loadMore() } },
        )
    }
}
