/*
 * Wires the building detail screen into navigation. It takes the shared view model and navigation
 * controller from the local drop-in context. It gives the screen callbacks that forward user
 * actions to the event dispatcher, share a building through the view model, or open a venue's
 * detail route.
 */
package com.bramerel.dropin.core.ui.screen.building

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.api.interfaces.INaviController
import com.bramerel.dropin.core.beans.toBuildingInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.event.DataCollectionBean
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.ui.screen.venue.VenueDetailRoute
import com.bramerel.dropin.core.utils.eventDispatcher

@UINavi(route = BuildingDetailRoute::class)
@Composable
fun BuildingDetailNavi(it: NavBackStackEntry) {
    val routeContext = LocalDropInContext.current
    val viewModel = routeContext.bramerelDropInViewModel
    val iNaviController = routeContext.iNavController
    BuildingDetailScreen(
        viewModel,
        eventDispatcher::dispatchEntranceEvent,
        eventDispatcher::dispatchBuildingOnSearchByKeyword,
        eventDispatcher::dispatchBuildingOnClose,
        eventDispatcher::dispatchBuildingOnSearchByCategory,
        eventDispatcher::dispatchBuildingOnDirect,
        eventDispatcher::dispatchBuildingOnPoiClick,
        {
            // Converts the building into the info form that the view model's share call takes.
            viewModel.shareBuilding(it.toBuildingInfo())
        },
        {
            // A null argument is ignored; otherwise the venue detail route opens for that
            // building's venueId.
            if (it != null) {
                iNaviController.navigateTo(VenueDetailRoute(it.venueId))
            }
        },
    )
}
