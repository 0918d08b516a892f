/*
 * Carries a category search result's ItemData fields, plus its category id, category name and an
 * optional venue.
 */
package com.bramerel.dropin.core.data.migrate

data class CategoryItemData(
    override val name: String,
    override val id: String,
    override val address: String? = "",
    override val isOpen: Boolean? = null,
    override val icon: String = "",
    val categoryId: String,
    val category: String,
    val venue: VenueItemData? = null,
) : ItemData
