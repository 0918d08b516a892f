/*
 * Describes the route-planning destination: optional start and destination points, up to three
 * waypoints, and the venue the route is bound to.
 */
package com.bramerel.dropin.core.ui.screen.navigation

import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.ui.route.Routes

class RouteNavigationRoute(
    internal val startPoint: DirectPoint? = null,
    internal val desPoint: DirectPoint? = null,
    internal val wayPoints: List<DirectPoint> = emptyList<DirectPoint>(),
    internal val boundVenueId: String,
) : Routes {
    init {
        // Passing four or more waypoints makes require throw IllegalArgumentException, so no
        // instance is ever built.
        require(wayPoints.size <= 3) {
            "wayPoints max size is 3!"
        }
    }
}
