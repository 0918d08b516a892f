/*
 * Binds DispatchRoute to a composable destination that ignores its back-stack entry and shows
 * DispatchScreen.
 */
package com.bramerel.dropin.core.ui.screen.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi

@UINavi(route = DispatchRoute::class)
@Composable
fun DispatchNavi(it: NavBackStackEntry) {
    DispatchScreen()
}
