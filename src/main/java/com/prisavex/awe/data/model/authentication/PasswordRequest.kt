/*
 * JSON body for a password call, with Gson writing each property under its SerializedName key.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class PasswordRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("DeviceToken")
    var deviceToken: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Password")
    val password: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?
)
