/*
 * Builds a stable lazy-list key for a building from its id, ignoring the index.
 */
package com.bramerel.dropin.core.ui.screen.selector

import com.bramerel.dropin.core.data.remote.model.Venue

private object BuildingKey : Function2<Int, Venue.Building, Any> {
    override fun invoke(index: Int, building: Venue.Building): String {
        return "building-${building.id}"
    }
}
