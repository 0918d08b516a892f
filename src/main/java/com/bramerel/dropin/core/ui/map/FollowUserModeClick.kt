/*
 * Handles a tap on the follow-user button. Without location permission it dispatches
 * NoLocationPermission and raises the failure-dialog flag. With permission it works out the next
 * mode from the current state and writes that mode to the controller.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bramerel.dropin.core.error.NoLocationPermission
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.impl.MapControllerImp

private class FollowUserModeClick(
    private val viewModel: BramerelDropInViewModel,
    private val followUserMode: State<Int>?,
    private val showLocationFailureDialog: MutableState<Boolean>,
    private val mapController: MutableState<MapControllerImp?>
) : () -> Unit {
    override fun invoke() {
        if (viewModel.grantedLocationPermission().not()) {
            eventDispatcher.dispatchSpecialEvent(NoLocationPermission)
            showLocationFailureDialog.value = true
        } else {
            // A null state leaves the mode unchanged. A value outside the cycle, such as 5, falls
            // to the else branch and restarts at 2.
            followUserMode?.let { state ->
                // Cycles the follow-user mode: 2 -> 8 -> 0 -> 2
                val mode = when (state.value) {
                    2 -> 8
                    8 -> 0
                    else -> 2
                }
                // If no controller is held yet, the computed mode is discarded.
                mapController.value?.setFollowUserMode(mode)
            }
        }
    }
}
