/*
 * Carries a house number and street as one AddressWithLocale implementation.
 */
package com.bramerel.dropin.core.data.remote.model

data class ZhHans(
    override val housenumber: String,
    override val street: String
) : AddressWithLocale
