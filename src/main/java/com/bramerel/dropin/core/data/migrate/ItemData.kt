/*
 * The fields that every stored search item of the old DataStore history shares: a name, an id, an
 * optional address, an optional open flag and an icon.
 */
package com.bramerel.dropin.core.data.migrate

interface ItemData {
    val name: String
    val id: String
    val address: String?
    val isOpen: Boolean?
    val icon: String
}
