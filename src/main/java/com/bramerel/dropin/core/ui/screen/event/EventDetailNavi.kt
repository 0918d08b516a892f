/*
 * Builds the event detail destination for EventDetailRoute. It reads the shared view model and map
 * controller from LocalDropInContext, then passes EventDetailScreen callbacks that send user
 * actions to eventDispatcher or, for sharing, to the view model.
 */
package com.bramerel.dropin.core.ui.screen.event

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher
import com.bramerel.dropin.core.utils.toEventInfo

@UINavi(route = EventDetailRoute::class)
@Composable
fun EventDetailNavi(it: NavBackStackEntry) {
    val entryViewModel = LocalDropInContext.current.bramerelDropInViewModel
    val mapController = LocalDropInContext.current.mapController
    EventDetailScreen(
        entryViewModel,
        eventDispatcher::dispatchEntranceEvent,
        {
            // The POI, direction and close paths refresh the map's event annotations before
            // dispatching, while sharing leaves the map untouched.
            mapController.updateEventAnnotations()
            eventDispatcher.dispatchEventOnPoiClick(it.poiId)
        },
        {
            entryViewModel.shareEvent(it.toEventInfo())
        },
        { event, str ->
            mapController.updateEventAnnotations()
            eventDispatcher.dispatchEventOnDirect(event, str)
        },
        {
            mapController.updateEventAnnotations()
            eventDispatcher.dispatchEventOnClose()
        }
    )
}
