/*
 * Gson model of an access-token reply; every field is nullable, so absent JSON keys leave
 * properties null.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    val scope: Any?,
    @SerializedName("token_type")
    val tokenType: String?
)
