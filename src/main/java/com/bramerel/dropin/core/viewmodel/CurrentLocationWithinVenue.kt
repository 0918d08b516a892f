/*
 * Gives the route origin to measure distances from when the order setting is by distance, and null
 * for alphabetical order.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.DIConfig
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import kotlinx.coroutines.delay

/**
 * location order by setting
 */
internal suspend fun currentLocationWithinVenue(
    poiOrder: DIConfig.PoiOrder,
    searchByCategoryViewModel: SearchByCategoryViewModel
): RoutePlanningPoint? {
    return when (poiOrder) {
        DIConfig.PoiOrder.OrderByAlphabet -> {
            null
        }
        is DIConfig.PoiOrder.OrderByDistance -> {
            // poll the map until a route origin is available
            var routeOrigin = searchByCategoryViewModel.mapController?.routeOrigin
            // The polling has no limit of its own: it ends only when an origin appears or the
            // calling coroutine is cancelled, because delay is cancellable.
            while (routeOrigin == null) {
                delay(500)
                routeOrigin = searchByCategoryViewModel.mapController?.routeOrigin
            }
            routeOrigin
        }
    }
}
