/*
 * Envelope for a single-message lookup, whose Messages key holds one Message rather than a list.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

data class MessageDetailsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Messages")
        val messages: Message?
    )
}
