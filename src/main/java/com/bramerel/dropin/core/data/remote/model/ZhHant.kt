/*
 * Carries a house number and street as one AddressWithLocale implementation.
 */
package com.bramerel.dropin.core.data.remote.model

data class ZhHant(
    override val housenumber: String,
    override val street: String
) : AddressWithLocale
