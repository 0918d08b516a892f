/*
 * A composable screen wrapper that passes the visibility flag and dismiss callback unchanged to
 * LocationFailureDialog.
 */
package com.bramerel.dropin.core.ui.screen.dialog

import androidx.compose.runtime.Composable
import com.bramerel.dropin.core.ui.component.LocationFailureDialog

@Composable
fun LocationFailureDialogScreen(showDialog: Boolean, onDismiss: () -> Unit) {
    LocationFailureDialog(showDialog, onDismiss)
}
