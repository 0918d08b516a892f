/*
 * Asks for the location permissions at most once: the request launches only while some permission
 * is still missing and the shared flag shows no earlier request.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.MultiplePermissionsState

private class RequestLocationPermission(
    private val locationPermissionState: MultiplePermissionsState,
    private val requestedLocationPermission: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        if (!locationPermissionState.allPermissionsGranted && !requestedLocationPermission.value) {
            locationPermissionState.launchMultiplePermissionRequest()
            // Setting the flag blocks later prompts from this callback, even after a denial.
            requestedLocationPermission.value = true
        }
    }
}
