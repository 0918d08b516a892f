/*
 * Keeps keyword-search section headers as object-level composable lambdas, each showing a
 * localized title through KeywordSearchType, so each use gets the same lambda instance.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bramerel.dropin.R

object SearchByKeywordScreenSingletons {
  internal val eventResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.event_results))
  }
  internal val categoryResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.category_results))
  }
  /**
   * Unlike the headers above, this one takes an AnimatedVisibilityScope receiver, so it fits
   * animated-visibility content rather than a lazy list item.
   */
  internal val locationResultsHeader: @Composable AnimatedVisibilityScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.location_results))
  }
}
