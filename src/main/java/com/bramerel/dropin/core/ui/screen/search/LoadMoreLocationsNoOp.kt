/*
 * Supplies a module-visible no-argument callback that does nothing and returns Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object LoadMoreLocationsNoOp : () -> Unit {
    override fun invoke() = Unit
}
