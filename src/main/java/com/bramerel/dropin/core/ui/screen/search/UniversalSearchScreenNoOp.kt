/*
 * Supplies a private no-argument callback whose invocation does nothing.
 */
package com.bramerel.dropin.core.ui.screen.search

private object UniversalSearchScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
