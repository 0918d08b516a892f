/*
 * Empty callback object: calling it has no effect at all.
 */
package com.bramerel.dropin.core.ui.screen.search

@Suppress("FunctionNaming")
object MainContentEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
