/*
 * Composable screen whose body is empty, so it emits no UI.
 */
package com.bramerel.dropin.core.ui.screen.dispatch

import androidx.compose.runtime.Composable

@Composable
fun DispatchScreen() {
}
