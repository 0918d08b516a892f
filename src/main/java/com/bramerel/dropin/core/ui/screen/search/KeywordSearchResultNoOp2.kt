/*
 * Empty callback object; invoking it has no effect and returns Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

private object KeywordSearchResultNoOp2 : () -> Unit {
    override fun invoke() {}
}
