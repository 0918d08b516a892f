/*
 * Value-only ItemData implementation; address and icon default to empty strings, isOpen to null.
 */
package com.bramerel.dropin.core.data.migrate

data class DividerItemData(
    override val name: String,
    override val id: String,
    override val address: String? = "",
    override val isOpen: Boolean? = null,
    override val icon: String = ""
) : ItemData
