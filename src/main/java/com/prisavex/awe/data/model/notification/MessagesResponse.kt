/*
 * Envelope for a message list: callers reach the messages through data, and either level may be
 * null.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

class MessagesResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Messages")
        val messages: List<Message>?
    )
}
