/*
 * Closes venue detail by resetting the view model first and then calling the external close
 * callback, in that order.
 */
package com.bramerel.dropin.core.ui.screen.venue

import com.bramerel.dropin.core.viewmodel.VenueDetailViewModel

internal class VenueCloseAction(
    private val viewModel: VenueDetailViewModel,
    private val onCloseExternal: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
        onCloseExternal()
    }
}
