/*
 * Navigation entry for the share-location screen: it hands the screen the drop-in view model from
 * the local context and forwards the direction and close actions to the event dispatcher as
 * function references.
 */
package com.bramerel.dropin.core.ui.screen.share

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher

@UINavi(route = ShareLocationRoute::class)
@Composable
fun ShareLocationNavi(
    it: NavBackStackEntry
) {
    ShareLocationScreen(
        shareLocationThings = LocalDropInContext.current.bramerelDropInViewModel,
        onDirect = eventDispatcher::dispatchShareLocationOnDirection,
        onClose = eventDispatcher::dispatchShareLocationOnClose
    )
}
