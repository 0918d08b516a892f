/*
 * Navigation entry for the venue detail screen: it reads the drop-in view model from the local
 * context and wires each screen callback to the event dispatcher, except sharing, which goes to
 * the view model.
 */
package com.bramerel.dropin.core.ui.screen.venue

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.utils.toBramerelUIVenueInfo

@UINavi(route = VenueDetailRoute::class)
@Composable
fun VenueDetailNavi(it: NavBackStackEntry) {
    // Read once so that the screen and the share lambda use the same instance.
    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel
    // Back and close both end in the same venue-close dispatch; sharing first converts the venue
    // to its UI info, then the view model shares it.
    VenueDetailScreen(
        viewModel = bramerelDropInViewModel,
        dispatchVenueOnBack = {
            eventDispatcher.dispatchVenueOnClose()
        },
        dispatchVenueOnBuildingClick = eventDispatcher::dispatchVenueOnBuildingClick,
        dispatchVenueOnEntranceClick = eventDispatcher::dispatchEntranceEvent,
        dispatchVenueOnSearchByKeyword = eventDispatcher::dispatchVenueOnSearchByKeyword,
        dispatchVenueOnSearchByCategory = eventDispatcher::dispatchVenueOnSearchByCategory,
        dispatchVenueOnDirect = eventDispatcher::dispatchVenueOnDirect,
        dispatchVenueOnClose = eventDispatcher::dispatchVenueOnClose,
        dispatchVenueOnPoiClick = eventDispatcher::dispatchVenueOnPoiClick,
        shareVenue = {
            bramerelDropInViewModel.shareVenue(it.toBramerelUIVenueInfo())
        }
    )
}
