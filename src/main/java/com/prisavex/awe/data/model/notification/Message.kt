/*
 * Gson model of one notification message, mapping PascalCase JSON keys onto camelCase properties.
 * Every field is nullable, so a missing key leaves null instead of failing.
 */
package com.prisavex.awe.data.model.notification

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("BroadcastDateTime")
    val broadcastDateTime: String?,
    @SerializedName("DetailsButtonLabel")
    val detailsButtonLabel: String?,
    @SerializedName("DetailsPageBody")
    val detailsPageBody: String?,
    @SerializedName("DetailsPageTitle")
    val detailsPageTitle: String?,
    @SerializedName("HavingDetailPage")
    val havingDetailPage: Boolean?,
    @SerializedName("ItemID")
    val itemID: String?,
    @SerializedName("MemberCode")
    val memberCode: String?,
    @SerializedName("MessageID")
    val messageID: String?,
    @SerializedName("PushMessage")
    val pushMessage: String?,
    @SerializedName("PushTitle")
    val pushTitle: String?,
    @SerializedName("Status")
    val status: String?,
    @SerializedName("URL")
    val uRL: String?
)
