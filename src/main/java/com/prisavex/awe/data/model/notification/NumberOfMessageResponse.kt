/*
 * Envelope for a message count, carried as a nullable String that callers must parse.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

data class NumberOfMessageResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        val count: String?
    )
}
