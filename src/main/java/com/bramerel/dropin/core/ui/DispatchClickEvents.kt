/*
 * Passes the map controller's click flows to the host: each composable collects one flow for as
 * long as it stays composed with the same controller, through the matching collector, which
 * forwards the click to the event dispatcher.
 */
package com.bramerel.dropin.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.bramerel.dropin.api.interfaces.IMapController

@Composable
internal fun DispatchVenueClickEvent(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.venueFromMapClick.collect(VenueClickEventCollector)
    }
}

@Composable
internal fun DispatchPoiClickEvent(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.poiFromMapClick.collect(PoiClickEventCollector)
    }
}

@Composable
internal fun DispatchCoordinateClickEvent(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.coordinateFromMapClick.collect(CoordinateClickEventCollector)
    }
}

@Composable
internal fun DispatchBuildingClickEvent(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.buildingFromMapClick.collect(BuildingClickEventCollector)
    }
}

@Composable
internal fun DispatchVenueMarkerClick(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.venueFromMarkerClick.collect(VenueMarkerClickCollector)
    }
}

@Composable
internal fun DispatchPoiMarkerClick(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.poiFromMarkerClick.collect(PoiMarkerClickCollector)
    }
}

@Composable
internal fun DispatchEventMarkerClick(mapController: IMapController) {
    LaunchedEffect(mapController) {
        mapController.eventFromMarkerClick.collect(EventMarkerClickCollector)
    }
}
