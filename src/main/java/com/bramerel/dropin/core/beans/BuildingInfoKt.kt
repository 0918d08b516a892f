/*
 * Maps an SDK building and a remote building onto the same BuildingInfo, filling in the name and
 * address for the current locale.
 */
package com.bramerel.dropin.core.beans

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.ui.util.displayString
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo

fun IndoorBuildingInfo.toBuildingInfo(): BuildingInfo {
    return BuildingInfo(
        this.buildingId,
        this.venueId,
        this.getNameWithLocale(),
        this.getAddressWithLocale()?.displayString ?: ""
    )
}

fun Building.toBuildingInfo(): BuildingInfo {
    return BuildingInfo(
        this.buildingId,
        this.venueId,
        this.getNameWithLocale(),
        this.getAddressWithLocale().displayString
    )
}
