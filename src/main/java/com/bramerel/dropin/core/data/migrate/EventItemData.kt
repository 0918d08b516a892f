/*
 * Holds one event entry as an ItemData, tied to a location by locationId.
 */
package com.bramerel.dropin.core.data.migrate

data class EventItemData(
    override val name: String,
    override val id: String,
    override val address: String? = null,
    override val isOpen: Boolean? = null,
    override val icon: String = "",
    val locationId: String = "",
) : ItemData
