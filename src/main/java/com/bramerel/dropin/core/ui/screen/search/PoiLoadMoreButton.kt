/*
 * Shows a LoadMoreButton within an animated-visibility scope for paging more POIs.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.ui.component.LoadMoreButton

/**
 * A null loadMorePoi leaves the button shown, but clicks do nothing.
 */
@Composable
internal fun AnimatedVisibilityScope.PoiLoadMoreButton(loadMorePoi: (() -> Unit)?) =
    LoadMoreButton(onClick = { loadMorePoi?.invoke() })
