/*
 * Collects the universal-search section headers as shared composable lambdas with a LazyItemScope
 * receiver, each passing a title to KeywordSearchType; the first five read their titles from
 * string resources.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bramerel.dropin.R

object UniversalSearchScreenSingletons {
  /**
   * The title is looked up through stringResource each time the header is composed, so it follows
   * the current locale.
   */
  internal val suggestionsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.suggestions))
  }
  internal val eventResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.event_results))
  }
  internal val categoryResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.category_results))
  }
  internal val venueResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.venue_results))
  }
  internal val locationResultsHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType(stringResource(R.string.location_results))
  }
  /**
   * From here down the titles are fixed English literals rather than string resources, so they do
   * not change with the device locale.
   */
  internal val eventHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType("Event")
  }
  internal val categoryHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType("Category")
  }
  internal val venueHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType("Venue")
  }
  internal val locationHeader: @Composable LazyItemScope.() -> Unit = {
    KeywordSearchType("Location")
  }
}
