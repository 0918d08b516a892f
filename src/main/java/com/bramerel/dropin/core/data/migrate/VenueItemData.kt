/*
 * Holds one venue as an ItemData with its buildings; labelCenter and region stay mutable after
 * creation.
 */
package com.bramerel.dropin.core.data.migrate

import com.bramerel.map.mapxusmap.api.services.model.LatLng

data class VenueItemData(
    override val name: String,
    override val id: String,
    override val address: String? = null,
    override val isOpen: Boolean? = null,
    override val icon: String = "",
    val buildings: List<BuildingItemData> = emptyList(),
    var labelCenter: LatLng? = null,
    var region: String = ""
) : ItemData {
    /**
     * Fixed at construction: true only for two or more buildings, so one building gives false.
     */
    val needToShowBuilding = buildings.size > 1
}
