/*
 * Models a notifications reply for Gson parsing: an outer object holding a response code and
 * message wraps Data, whose list holds Notification entries. Every field read from JSON is
 * nullable, so callers must handle null for any key the server leaves out.
 */
package com.prisavex.awe.data.model.notice

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Notifications")
        val notifications: List<Notification>?
    ) {
        data class Notification(
            @SerializedName("BroadcastTimeDate")
            val broadcastTimeDate: String?,
            @SerializedName("Description")
            val description: String?,
            @SerializedName("DetailsButtonLabel")
            val detailsButtonLabel: String?,
            @SerializedName("DetailsPageBody")
            val detailsPageBody: String?,
            @SerializedName("DetailsPageTitle")
            val detailsPageTitle: String?,
            @SerializedName("DueDateTime")
            val dueDateTime: String?,
            @SerializedName("EventID")
            val eventID: String?,
            @SerializedName("HavingDetailPage")
            val havingDetailPage: Boolean?,
            @SerializedName("NodeGuid")
            val nodeGuid: String?,
            @SerializedName("Title")
            val title: String?,
            var status: String?,
            var isRemoved: Boolean = false,
            @SerializedName("URL")
            val uRL: String?
        )
    }
}
