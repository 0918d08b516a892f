/*
 * Models the forgot-password reply: response_code and response_message sit beside data, whose
 * Details hold the Email.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Every level is nullable, so a reply missing data or Details parses to null there.
     */
    data class Data(
        @SerializedName("Details")
        val details: Details?
    ) {
        data class Details(
            @SerializedName("Email")
            val email: String?
        )
    }
}
