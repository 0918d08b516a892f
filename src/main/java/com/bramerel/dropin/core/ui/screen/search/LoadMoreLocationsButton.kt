/*
 * Shows a load-more button in an animated-visibility scope; its click wrapper is remembered per
 * loadMore and rebuilt only when the callback changes.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bramerel.dropin.core.ui.component.LoadMoreButton

@Composable
fun AnimatedVisibilityScope.LoadMoreLocationsButton(loadMore: () -> Unit) {
    return LoadMoreButton(onClick = remember(loadMore) { { loadMore() } })
}
