/*
 * Gson request body that registers a push handle for a member with tags, and sends "fcm" as the
 * platform unless another is given.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

data class RegisterNotificationHubRequest(
    @SerializedName("Handle")
    val handle: String?,
    @SerializedName("MemberID")
    val memberID: String?,
    @SerializedName("Tags")
    val tags: List<String>?,
    @SerializedName("Platform")
    val platform: String? = "fcm"
)
