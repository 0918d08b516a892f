/*
 * Invoking this object performs no work and changes no state.
 */
package com.bramerel.dropin.core.ui.screen.search

@Suppress("FunctionNaming")
object MainContentEmptyAction4 : () -> Unit {
    override fun invoke() {}
}
