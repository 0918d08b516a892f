/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package com.bramerel.dropin.core.ui.screen.search

object KeywordSearchResultAction1 : Function0<Unit> {
  override fun invoke() {}
}
