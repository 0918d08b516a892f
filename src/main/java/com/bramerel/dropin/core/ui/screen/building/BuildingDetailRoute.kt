/*
 * A route that carries a building id and a fitBounds flag, which defaults to true.
 */
package com.bramerel.dropin.core.ui.screen.building

import com.bramerel.dropin.core.ui.route.Routes

class BuildingDetailRoute(
    internal val buildingId: String,
    internal val fitBounds: Boolean = true,
) : Routes {
    init {
        // A blank or all-whitespace id throws IllegalStateException.
        check(buildingId.isNotBlank())
    }
}
