/*
 * Keys a building by its buildingId, e.g. b1 yields the string building-b1.
 */
package com.bramerel.dropin.core.ui.screen.search

import com.bramerel.dropin.core.data.remote.model.Building

internal object BuildingKey : (Building) -> Any {
    override fun invoke(it: Building) = "building-${it.buildingId}"
}
