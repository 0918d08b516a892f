/*
 * Holds no-op composable lambdas for a tab row's indicator and divider slots, so every caller
 * reuses one shared instance.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

object SearchByCategoryScreenSingletons {
  // Tab indicator that draws nothing
  internal val emptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {}
  // Tab divider that draws nothing
  internal val emptyTabDivider: @Composable () -> Unit = {}
}
