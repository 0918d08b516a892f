/*
 * Smallest phone body, holding only the area code and number under their SerializedName keys.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class PhoneRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?
)
