/*
 * A shared zero-argument callback that performs no action at all.
 */
package com.bramerel.dropin.core.ui.screen.search

object KeywordSearchResultAction3 : Function0<Unit> {
  override fun invoke() {}
}
