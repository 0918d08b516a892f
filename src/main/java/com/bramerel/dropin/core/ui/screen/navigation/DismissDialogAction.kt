/*
 * Returns a callback that hides the dialog by clearing showDialog.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import androidx.compose.runtime.MutableState

fun dismissDialogAction(showDialog: MutableState<Boolean>) = {
    showDialog.value = false
}
