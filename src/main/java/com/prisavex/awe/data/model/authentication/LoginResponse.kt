/*
 * Models the login reply: response_code and response_message beside data, which holds FirstName,
 * Token and UserStatus.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Gson fills these from the capitalised keys, and a key missing from the reply leaves its
     * field null.
     */
    data class Data(
        @SerializedName("FirstName")
        val firstName: String?,
        @SerializedName("Token")
        val token: String?,
        @SerializedName("UserStatus")
        val userStatus: String?
    )
}
