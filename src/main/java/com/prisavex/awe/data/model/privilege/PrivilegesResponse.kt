/*
 * Gson maps a privileges reply into this envelope, beside its status code and message; the list
 * sits one level down, under data's Privileges key.
 */
package com.prisavex.awe.data.model.privilege

import com.google.gson.annotations.SerializedName

data class PrivilegesResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Privileges")
        val privileges: List<Privilege>?
    )
}
