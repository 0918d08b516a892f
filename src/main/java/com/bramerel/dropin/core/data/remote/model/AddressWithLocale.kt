/*
 * One language's form of an address: the house number and the street. Default, En, Ja, Ko,
 * ZhHans and ZhHant are its forms.
 */
package com.bramerel.dropin.core.data.remote.model

interface AddressWithLocale {
    val housenumber: String
    val street: String
}
