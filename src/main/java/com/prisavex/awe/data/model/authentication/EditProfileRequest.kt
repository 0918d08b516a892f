/*
 * Carries a profile edit as JSON: Gson writes each property under the capitalised key named in its
 * SerializedName annotation, such as GivenName, OldPassword or PlaceOrResidence.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so every caller passes all eleven values, null included; with Gson's
 * default settings a null field is left out of the JSON.
 */
data class EditProfileRequest(
      @SerializedName("AirportStaff")
      val airportStaff: Boolean?,
      @SerializedName("BirthMonth")
      val birthMonth: String?,
      @SerializedName("BirthYear")
      val birthYear: String?,
      @SerializedName("DeviceToken")
      val deviceToken: String?,
      @SerializedName("FamilyName")
      val familyName: String?,
      @SerializedName("Gender")
      val gender: String?,
      @SerializedName("GivenName")
      val givenName: String?,
      @SerializedName("ID")
      val iD: String?,
      @SerializedName("NewPassword")
      val newPassword: String?,
      @SerializedName("OldPassword")
      val oldPassword: String?,
      @SerializedName("PlaceOrResidence")
      val placeOrResidence: String?
)
