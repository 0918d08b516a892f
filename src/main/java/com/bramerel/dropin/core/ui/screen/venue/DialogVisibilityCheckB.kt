/*
 * Applies the same check as DialogVisibilityCheckA as a nested condition: once dialogCount is at
 * least limit, disabled Wi-Fi or missing location permission sets the dialog flag to true.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bramerel.dropin.core.viewmodel.VenueDetailViewModel

internal class DialogVisibilityCheckB(
    private val limit: Int,
    private val viewModel: VenueDetailViewModel,
    private val dialogCount: MutableIntState,
    private val showDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (dialogCount.intValue >= limit) {
            val needPermission = !viewModel.isWifiEnable() || !viewModel.grantedLocationPermission()
            if (needPermission) {
                // This class never sets the flag back to false, so once shown it stays true until
                // other code resets it.
                showDialogState.value = true
            }
        }
    }
}
