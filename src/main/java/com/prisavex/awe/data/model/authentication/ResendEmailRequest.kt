/*
 * Holds the contact details, names and EmailVerificationMemberID that Gson serializes under
 * PascalCase keys for a resend-email request. Every field is nullable.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class ResendEmailRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("EmailVerificationMemberID")
    val emailVerificationMemberID: String?,
    @SerializedName("FamilyName")
    val familyName: String?,
    @SerializedName("GivenName")
    val givenName: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?
)
