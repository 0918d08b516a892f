/*
 * Wires the POI detail screen into navigation. It reads the view model and navigation controller
 * from LocalDropInContext and hands PoiDetailScreen a row of positional callbacks. Most callbacks
 * forward straight to eventDispatcher, one shares the POI through the view model, and one opens
 * the venue detail.
 */
package com.bramerel.dropin.core.ui.screen.poi

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.utils.toPoiInfo

@UINavi(route = PoiDetailRoute::class)
@Composable
fun PoiDetailNavi(it: NavBackStackEntry) {
    val bramerelDropInViewModel = LocalDropInContext.current.bramerelDropInViewModel
    val iNavController = LocalDropInContext.current.iNavController
    PoiDetailScreen(poiThings = bramerelDropInViewModel,
        eventDispatcher::dispatchEntranceEvent,
        {
            // A null POI is ignored; otherwise the venue detail route is pushed using that POI's
            // venueId.
            it?.let { poi ->
                iNavController.navigateTo(VenueDetailRoute(poi.venueId))
            }
        },
        eventDispatcher::dispatchPoiOnDirect,
        {
            bramerelDropInViewModel.sharePoi(it.toPoiInfo())
        },
        {
        },
        eventDispatcher::dispatchPoiOnEventClick
    )
}
