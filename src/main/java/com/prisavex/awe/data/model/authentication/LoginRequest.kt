/*
 * Builds a login body from AreaCode, Email and PhoneNumber; each defaults to null, so a caller
 * names only the fields it sets.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("AreaCode")
    val areaCode : String? = null,
    @SerializedName("Email")
    val email : String? = null,
    @SerializedName("PhoneNumber")
    val phoneNumber : String? = null
)
