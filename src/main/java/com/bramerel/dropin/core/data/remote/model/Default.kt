/*
 * Holds a housenumber and street as overrides of AddressWithLocale.
 */
package com.bramerel.dropin.core.data.remote.model

data class Default(
    override val housenumber: String, override val street: String
) : AddressWithLocale
