/*
 * Renders a LoadMoreButton inside an AnimatedVisibilityScope and runs the stored loadMore when it
 * is clicked. The scope itself goes unused.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bramerel.dropin.core.ui.component.LoadMoreButton

private class LoadMoreEventsButton(
    private val loadMore: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Keying remember on loadMore keeps the same wrapper lambda across recompositions until
        // the callback instance changes.
        LoadMoreButton(
            loadMore = remember(loadMore) { { loadMore() } },
        )
    }
}
