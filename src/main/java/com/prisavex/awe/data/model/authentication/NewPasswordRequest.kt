/*
 * Carries the same contact and device fields as PasswordRequest plus a VerificationCode, and Gson
 * writes each one under the capitalized key given in SerializedName.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class NewPasswordRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("DeviceToken")
    val deviceToken: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Password")
    val password: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?,
    @SerializedName("VerificationCode")
    val verificationCode: String?
)
