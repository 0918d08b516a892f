/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

private object KeywordSearchResultNoOp1 : () -> Unit {
    override fun invoke() {}
}
