/*
 * Click handler that does nothing when invoked and returns Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

@Suppress("FunctionNaming")
object MainContentEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
