/*
 * Gson wrapper for a privilege details call that holds the response code, the message and data
 * with a single privilege under "Privileges".
 */
package com.prisavex.awe.data.model.privilege

import com.google.gson.annotations.SerializedName

data class PrivilegeDetailsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
){
    data class Data(
        @SerializedName("Privileges")
        val privileges: Privilege?
    )
}
