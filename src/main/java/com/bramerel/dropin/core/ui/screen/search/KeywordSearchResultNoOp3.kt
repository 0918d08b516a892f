/*
 * Stateless no-argument callback whose invoke body is empty, returning Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

private object KeywordSearchResultNoOp3 : () -> Unit {
    override fun invoke() {}
}
