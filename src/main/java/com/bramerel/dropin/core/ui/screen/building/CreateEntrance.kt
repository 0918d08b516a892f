/*
 * Builds an entrance data-collection record from the building's venue id and building id, passed
 * in that order.
 */
package com.bramerel.dropin.core.ui.screen.building

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.event.DataCollectionBean

internal suspend fun createEntrance(buildingInfo: Building): DataCollectionBean.Entrance {
    return DataCollectionBean.Entrance.newInstance(buildingInfo.venueId, buildingInfo.buildingId)
}
