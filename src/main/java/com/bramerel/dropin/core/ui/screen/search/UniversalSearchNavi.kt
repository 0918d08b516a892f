/*
 * Composable screen for universal search. It reads the drop-in view model from the shared
 * LocalDropInContext.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.core.ui.route.LocalDropInContext

@Composable
fun UniversalSearchNavi(it: NavBackStackEntry) {
    val context = LocalDropInContext.current

    val vm = context.bramerelDropInViewModel

}
