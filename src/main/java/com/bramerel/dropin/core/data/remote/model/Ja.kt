/*
 * Implements AddressWithLocale with non-null housenumber and street strings.
 */
package com.bramerel.dropin.core.data.remote.model

data class Ja(
    override val housenumber: String,
    override val street: String
) : AddressWithLocale
