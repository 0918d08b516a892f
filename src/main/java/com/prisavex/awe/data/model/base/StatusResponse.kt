/*
 * Models a status reply: snake_case response keys map to camelCase properties, and the status
 * string sits nested under data.
 */
package com.prisavex.awe.data.model.base

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    val data: Data?,
    val errors: List<Any?>?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        val status: String?
    )
}
