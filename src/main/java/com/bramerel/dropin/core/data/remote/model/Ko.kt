/*
 * Implements AddressWithLocale, overriding housenumber and street with non-null String values.
 */
package com.bramerel.dropin.core.data.remote.model

data class Ko(
    override val housenumber: String,
    override val street: String
) : AddressWithLocale
