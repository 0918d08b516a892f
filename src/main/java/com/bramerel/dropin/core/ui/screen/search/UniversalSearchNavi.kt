/*
 * Composable screen for universal search. It reads the drop-in view model from the shared
 * LocalDropInContext.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.viewmodel.core.PopupThings

@UINavi(route = UniversalSearchRoute::class)
@Composable
fun UniversalSearchNavi(it: NavBackStackEntry) {
    val context = LocalDropInContext.current

    val vm = context.bramerelDropInViewModel

    // changeTarget has already stored the route's region; the panel opens over the map as a focus
    // on the search bar opens it.
    LaunchedEffect(vm.universalSearchTarget) {
        vm.popupFloatingWindow(PopupThings.Trigger.SearchBar, true)
    }
}
