/*
 * A shared zero-argument callback whose invocation has no effect.
 */
package com.bramerel.dropin.core.ui.screen.search

object KeywordSearchResultAction2 : Function0<Unit> {
  override fun invoke() {}
}
