/*
 * Binds LandingPageRoute to LandingPageScreen and hands it the shared drop-in view model. Venue
 * clicks and closing are forwarded to eventDispatcher, while see-more opens a floating window
 * through the view model.
 */
package com.bramerel.dropin.core.ui.screen.landing

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.viewmodel.core.PopupThings

@UINavi(route = LandingPageRoute::class)
@Composable
fun LandingPageNavi(entry: NavBackStackEntry) {
    val entryViewModel = LocalDropInContext.current.bramerelDropInViewModel
    LandingPageScreen(
        entryViewModel,
        { venueId, landingVenue ->
            eventDispatcher.dispatchLandingPageOnVenueClick(venueId, landingVenue)
        },
        {
            // This is the only callback handled by the view model instead of eventDispatcher.
            entryViewModel.popupFloatingWindow(PopupThings.Trigger.SeeMore, true)
        },
        { eventDispatcher.dispatchLandingPageOnClose() }
    )
}
