/*
 * Holds the JSON body of a login reply as Gson parses it, with each property bound to a
 * capitalized key through SerializedName. Every field is nullable, so a key missing from the reply
 * leaves its property null.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class LoginSampleResponse(
    @SerializedName("AccessToken")
    val accessToken: AccessToken?,
    @SerializedName("BusinessUnit")
    val businessUnit: String?,
    @SerializedName("Errors")
    val errors: List<Error>?,
    @SerializedName("Location")
    val location: String?,
    @SerializedName("ErrorMsg")
    val errorMsg: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("RefreshToken")
    val refreshToken: String?,
    val staffId: String?,
    @SerializedName("Success")
    val success: Boolean?,
    @SerializedName("Uid")
    val uid: String?
) {
    data class AccessToken(
        @SerializedName("ExpiresIn")
        val expiresIn: Int?,
        @SerializedName("Token")
        val token: String?
    )

    data class Error(
        @SerializedName("Code")
        val code: String?,
        @SerializedName("Description")
        val description: String?
    )
}
