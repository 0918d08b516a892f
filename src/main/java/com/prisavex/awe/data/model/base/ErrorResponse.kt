/*
 * Models an error reply whose fields keep their property names as JSON keys, except message, which
 * is read from Message.
 */
package com.prisavex.awe.data.model.base

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    var errorCode: Int?,
    var errorText: String?,
    val isCallSuccess: Boolean?,
    @SerializedName("Message")
    val message: String?,
    val rawException: RawException?,
    val statusCode: Int?
) {
    data class RawException(
        val statusCode: String?,
        val statusText: String?
    )
}
