/*
 * Composable helpers: one animates the bottom sheet from LocalDropInContext to a requested
 * section, the other shows a view model's error message as a toast and then reports it shown.
 */
package com.bramerel.dropin.core.ui.util

import android.content.Context
import android.widget.Toast

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.TriSectionBottomSheetState
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.viewmodel.BaseViewModel

@Composable
fun HandleBottomSheet(
    state: TriSectionBottomSheetState = TriSectionBottomSheetState.HALF
) {
    val bottomSheetState: MyBottomSheetState =
        LocalDropInContext.current.bottomSheetState
    // Keying on both sheet and target restarts the animation only when either changes, not on each
    // recomposition.
    LaunchedEffect(bottomSheetState, state) {
        bottomSheetState.animateTo(state)
    }
}


@Composable
fun ShowErrorToast(vm: BaseViewModel, toastMode: Int = Toast.LENGTH_SHORT) {
    val event  = vm.event.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the message text, and a null message runs the effect without showing anything.
    LaunchedEffect(event.value.errorMessage) {
        event.value.errorMessage?.let {
            Toast.makeText(context, it, toastMode).show()
            vm.errorMessageShown()
        }
    }
}
