/*
 * Holds a member's profile details and consent choices as a request body that Gson serializes,
 * with each JSON key taken from its SerializedName annotation rather than from the Kotlin property
 * name.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a caller can fill in only part of the profile. Renaming a property
 * keeps the JSON key the same, but editing an annotation string changes the key that is sent.
 */
data class ProfileRequest(
    @SerializedName("AirportStaff")
    val airportStaff: Boolean?,
    @SerializedName("AllowAgreement")
    val allowAgreement: Boolean?,
    @SerializedName("AllowEmail")
    val allowEmail: Boolean?,
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("BirthMonth")
    val birthMonth: String?,
    @SerializedName("BirthYear")
    val birthYear: String?,
    @SerializedName("ContactNo")
    val contactNo: String?,
    @SerializedName("DeviceToken")
    val deviceToken: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("FamilyName")
    val familyName: String?,
    @SerializedName("Gender")
    val gender: String?,
    @SerializedName("GivenName")
    val givenName: String?,
    @SerializedName("Password")
    val password: String?,
    @SerializedName("PlaceOrResidence")
    val placeOrResidence: String?,
    @SerializedName("VerificationCode")
    val verificationCode: String?
)
