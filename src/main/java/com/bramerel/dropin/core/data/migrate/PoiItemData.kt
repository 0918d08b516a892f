/*
 * Holds one point of interest as an ItemData, optionally linked to its building and venue.
 */
package com.bramerel.dropin.core.data.migrate

/**
 * Unlike EventItemData, address defaults to an empty string and isOpen to true.
 */
data class PoiItemData(
    override val name: String,
    override val id: String,
    override val address: String? = "",
    override val isOpen: Boolean? = true,
    override val icon: String = "",
    val floorName: String = "",
    val building: BuildingItemData? = null,
    val venue: VenueItemData? = null,
) : ItemData
