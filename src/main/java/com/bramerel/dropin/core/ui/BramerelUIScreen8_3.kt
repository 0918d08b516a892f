/*
 * Forwards the cancellation to the view model's cancelShare, with no checks or other work of its
 * own.
 */
package com.bramerel.dropin.core.ui

import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel

/**
 * Cancels the current share.
 *
 * @param viewModel view model of the drop-in
 */
internal fun onShareCancel(viewModel: BramerelDropInViewModel) {
    viewModel.cancelShare()
}
