/*
 * Suspends while the map controller draws the given planned path as a route.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

suspend fun drawRouteOnMap(mapController: IMapController, pathDto: PathDto) {
  mapController.drawRoute(pathDto)
}
