/*
 * Carries a building search result's ItemData fields, with address defaulting to an empty string.
 */
package com.bramerel.dropin.core.data.migrate

data class BuildingItemData(
    override val name: String,
    override val id: String,
    override val address: String? = "",
    override val isOpen: Boolean? = null,
    override val icon: String = "",
) : ItemData
