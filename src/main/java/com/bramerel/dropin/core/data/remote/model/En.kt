/*
 * Same shape as Default: housenumber and street overriding AddressWithLocale.
 */
package com.bramerel.dropin.core.data.remote.model

data class En(
    override val housenumber: String, override val street: String
) : AddressWithLocale
