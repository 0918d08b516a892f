/*
 * Shows a LoadMoreButton within an animated-visibility scope for paging more events.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.ui.component.LoadMoreButton

/**
 * A null loadMoreEvents leaves the button shown, but its click does nothing.
 */
@Composable
internal fun AnimatedVisibilityScope.EventLoadMoreButton(loadMoreEvents: (() -> Unit)?) =
    LoadMoreButton(onClick = { loadMoreEvents?.invoke() })
