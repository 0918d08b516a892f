/*
 * Pairs a row id and view type with nullable payload fields, one per item kind, for display.
 */
package com.bramerel.dropin.core.data.migrate

data class ShowItemData(
    val id: String,
    val type: ItemViewType,
    val divider: DividerItemData? = null,
    val venue: VenueItemData? = null,
    val building: BuildingItemData? = null,
    val poi: PoiItemData? = null,
    val category: CategoryItemData? = null,
    val event: EventItemData? = null
)
