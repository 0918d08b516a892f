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
        venueThings = bramerelDropInViewModel,
        onBackPress = {
            eventDispatcher.dispatchVenueOnClose()
        },
        onBuildingItemClick = eventDispatcher::dispatchVenueOnBuildingClick,
        onGetData = eventDispatcher::dispatchEntranceEvent,
        onSearchBarClick = { venueId -> venueId?.let(eventDispatcher::dispatchVenueOnSearchByKeyword) },
        onCategoryButtonClick = eventDispatcher::dispatchVenueOnSearchByCategory,
        onDirection = eventDispatcher::dispatchVenueOnDirect,
        onClose = eventDispatcher::dispatchVenueOnClose,
        onPoiClick = eventDispatcher::dispatchVenueOnPoiClick,
        onShare = {
            bramerelDropInViewModel.shareVenue(it.toBramerelUIVenueInfo())
        }
    )
}
