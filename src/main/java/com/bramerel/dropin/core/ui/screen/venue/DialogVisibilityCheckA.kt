/*
 * Sets the dialog flag to true once dialogCount reaches limit and Wi-Fi is disabled or location
 * permission is not granted.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.viewmodel.VenueDetailViewModel

internal class DialogVisibilityCheckA(
    private val limit: Int,
    private val viewModel: VenueDetailViewModel,
    private val dialogCount: MutableIntState,
    private val showDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Counts below limit return early; with limit 3, a count of 2 does nothing and a count of
        // 3 goes on to the check.
        if (dialogCount.intValue < limit) return
        val shouldShow = !viewModel.isWifiEnable() || !viewModel.grantedLocationPermission()
        if (shouldShow) {
            showDialogState.value = true
        }
    }
}
