/*
 * Connects the keyword search screen to navigation. It takes the drop-in view model from the
 * composition context, and it turns each result click or the close action into a dispatch on the
 * global event dispatcher. Each dispatch carries the current search text and the bounds venue id.
 */
package com.bramerel.dropin.core.ui.screen.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.bramerel.dropin.annotations.UINavi
import com.bramerel.dropin.core.beans.SearchResult
import com.bramerel.dropin.core.ui.route.LocalDropInContext
import com.bramerel.dropin.core.utils.eventDispatcher

@UINavi(route = SearchByKeywordRoute::class)
@Composable
internal fun SearchByKeywordNavi(
    it: NavBackStackEntry
) {
    // The view model comes from a composition local, so this screen shares the instance that the
    // surrounding drop-in context provides.
    val viewModel = LocalDropInContext.current.bramerelDropInViewModel
    // This is read once per composition and captured by every callback below; a null id is sent as
    // an empty string.
    val boundsVenueId = viewModel.boundsVenueId

    // An event click fires two dispatches in order: first the generic result click, using the
    // first location's id or null when the event has none, then the event-specific click. Inside
    // the close callback, `it` is that callback's own argument, which shadows the back-stack
    // entry.
    SearchByKeywordScreen(
        searchThings = viewModel, onPoiItemClick = { poi, currentText ->
            eventDispatcher.dispatchSearchByKeywordOnResultClick(
                searchResult = SearchResult.LocationResult(poiId = poi.poiId),
                currentText = currentText,
                boundsVenueId = boundsVenueId ?: ""
            )
        }, onBuildingItemClick = { building, currentText ->
            eventDispatcher.dispatchSearchByKeywordOnResultClick(
                searchResult = SearchResult.LocationResult(buildingId = building.buildingId),
                currentText = currentText,
                boundsVenueId = boundsVenueId ?: ""
            )
        }, onCategoryClick = { categoryInfo, keyword ->
            eventDispatcher.dispatchSearchByKeywordOnResultClick(
                searchResult = SearchResult.CategoryResult(
                    venueId = categoryInfo.venueId,
                    buildingId = categoryInfo.buildingId,
                    category = Pair(categoryInfo.category, categoryInfo.id),
                ),
                currentText = keyword,
                boundsVenueId = boundsVenueId ?: ""
            )
        }, onEventClick = { event, keyword ->
            eventDispatcher.dispatchSearchByKeywordOnResultClick(
                searchResult = SearchResult.EventResult(
                    eventId = event.id,
                    locationId = event.locations.firstOrNull()?.id
                ),
                currentText = keyword,
                boundsVenueId = boundsVenueId ?: ""
            )
            eventDispatcher.dispatchSearchByKeywordOnEventClick(event = event)
        }, onBackPress = {
            eventDispatcher.dispatchSearchByKeywordOnClose(
                currentText = it, boundsVenueId = boundsVenueId ?: ""
            )
        })
}
