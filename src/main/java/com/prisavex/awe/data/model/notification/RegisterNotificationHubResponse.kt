/*
 * Gson response for a notification hub registration that holds a response code, a message and the
 * registration ID nested under data.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

data class RegisterNotificationHubResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Gson gives null for a missing key, so check registrationId before use.
     */
    data class Data(
        @SerializedName("RegistrationId")
        val registrationId: String?
    )
}
