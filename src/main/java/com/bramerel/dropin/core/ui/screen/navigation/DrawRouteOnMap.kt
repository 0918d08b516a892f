/*
 * Suspends while the map controller draws the given planned path on the map.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

suspend fun drawRouteOnMap(
    controller: IMapController,
    dto: PathDto
) {
    controller.drawRoute(dto)
}
