/*
 * Click handler for the follow-user control. It first requires location permission; without it, it
 * dispatches a NoLocationPermission event, raises the failure dialog flag and stops. With
 * permission, it derives the next follow mode from the current state and hands it to the map
 * controller.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bramerel.dropin.core.error.NoLocationPermission
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.impl.MapControllerImp

internal class FollowUserModeClick(
    private val viewModel: BramerelDropInViewModel,
    private val followUserMode: State<Int>?,
    private val showLocationFailureDialog: MutableState<Boolean>,
    private val mapController: MutableState<MapControllerImp?>,
) : () ->Unit {
    override fun invoke() {
        if (!viewModel.grantedLocationPermission()) {
            eventDispatcher.dispatchSpecialEvent(NoLocationPermission)
            showLocationFailureDialog.value = true
            return
        }

        // Nothing happens when followUserMode is null. If the controller is not set yet, the new
        // mode is dropped, and followUserMode itself is never written here.
        followUserMode?.let {
            // Cycles the follow mode: 2 -> 8 -> 0, anything else -> 2
            val newMode = when (it.value) {
                2 -> 8
                8 -> 0
                else -> 2
            }
            // Set UI follow user mode
            mapController.value?.setFollowUserMode(newMode)
        }
    }
}
