/*
 * Adapts a path callback into a route-row callback by passing on the row's path.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.core.viewmodel.RoutePlannerUIState
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto

fun routeClickHandler(onRouteClick: (PathDto) -> Unit): (RoutePlannerUIState.Routes) -> Unit =
    { routes -> onRouteClick(routes.path) }
