/*
 * Shows a load-more button for venues in an animated-visibility scope; the click wrapper is
 * remembered per loadMore and rebuilt only when it changes.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bramerel.dropin.core.ui.component.LoadMoreButton

@Composable
fun AnimatedVisibilityScope.LoadMoreVenuesButton(loadMore: () -> Unit) {
    return LoadMoreButton(onClick = remember(loadMore) { { loadMore() } })
}
