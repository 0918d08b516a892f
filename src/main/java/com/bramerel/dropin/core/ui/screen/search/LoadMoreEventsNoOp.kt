/*
 * Supplies a module-visible no-argument callback whose invocation has no effect.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object LoadMoreEventsNoOp : () -> Unit {
    override fun invoke() = Unit
}
