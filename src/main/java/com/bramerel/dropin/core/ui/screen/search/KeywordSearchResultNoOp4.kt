/*
 * Singleton callback taking no arguments; calling it changes no state.
 */
package com.bramerel.dropin.core.ui.screen.search

private object KeywordSearchResultNoOp4 : () -> Unit {
    override fun invoke() {}
}
