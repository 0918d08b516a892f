/*
 * Feeds camera zoom and visible bounds from a MapboxMap into MapControllerImp's flows; as a
 * suspend extension it must run inside a coroutine.
 */
package com.bramerel.dropin.impl

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.dropin.core.utils.convertToBramerelLatLngBounds

/**
 * Publishes the current zoom, refreshes the route painter and publishes the visible region bounds.
 */

internal suspend fun MapControllerImp.onMapVisibleRegionIdle(mapboxMap: MapboxMap) {
    currentZoomFlow.emit(mapboxMap.cameraPosition.zoom)
    updateRoutePainterResource(routePainter)
    // The Mapbox bounds are converted to the Bramerel type before emitting, so collectors never
    // receive the Mapbox class.
    currentMapVisibleRegionBoundsFlow.emit(mapboxMap.projection.visibleRegion.latLngBounds.convertToBramerelLatLngBounds())
}
