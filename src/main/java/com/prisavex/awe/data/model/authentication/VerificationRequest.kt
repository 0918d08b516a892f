/*
 * Carries the fields of a verification request, each written under a capitalized JSON key such as
 * AreaCode or Token, all nullable.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class VerificationRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("VerificationCode")
    val verificationCode: String?,
    @SerializedName("Token")
    val token: String? = "" //if empty send empty string
)
