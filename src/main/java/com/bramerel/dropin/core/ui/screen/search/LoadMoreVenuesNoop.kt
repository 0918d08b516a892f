/*
 * A no-argument action whose invocation has no effect and returns Unit.
 */
package com.bramerel.dropin.core.ui.screen.search

internal object LoadMoreVenuesNoop : Function0<Unit> {
    public override fun invoke() {
        // Intentionally does nothing.
    }
}
