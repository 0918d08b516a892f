/*
 * Supplies a module-visible no-argument callback that does nothing when invoked.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object VenueItemNoOp : () -> Unit {
    override fun invoke() = Unit
}
