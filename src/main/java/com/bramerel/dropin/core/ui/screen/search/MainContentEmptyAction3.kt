/*
 * A no-op action, usable wherever a () -> Unit is required.
 */
package com.bramerel.dropin.core.ui.screen.search

@Suppress("FunctionNaming")
object MainContentEmptyAction3 : () -> Unit {
    override fun invoke() {}
}
