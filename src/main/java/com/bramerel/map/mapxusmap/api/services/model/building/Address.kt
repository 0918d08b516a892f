/*
 * A street address in one language.
 */
package com.bramerel.map.mapxusmap.api.services.model.building

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    var housenumber: String? = null,
    var street: String? = null
) : Parcelable
