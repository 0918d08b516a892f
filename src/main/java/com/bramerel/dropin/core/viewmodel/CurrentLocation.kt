/*
 * Supplies the origin for ranking POIs: none for alphabetical order, otherwise the map
 * controller's route origin.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.DIConfig
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import kotlinx.coroutines.delay

context(searchByCategoryViewModel: SearchByCategoryViewModel)
suspend fun currentLocation(
    poiOrder: DIConfig.PoiOrder
): RoutePlanningPoint? =
    when (poiOrder) {
        // Alphabetical ordering needs no origin.
        DIConfig.PoiOrder.OrderByAlphabet -> null
        is DIConfig.PoiOrder.OrderByDistance -> {
            // Poll every 500 ms until the map controller reports a route origin.
            while (true) {
                // A missing controller counts as no origin, so this branch never returns null and
                // may wait indefinitely.
                val currentLocation = searchByCategoryViewModel.mapController?.routeOrigin
                if (currentLocation != null) {
                    return currentLocation
                }
                delay(500)
            }
            @Suppress("UNREACHABLE_CODE")
            null
        }
    }
