/*
 * Gson maps a response envelope into this nested model: a response code and message, plus Data
 * wrapping a list of favorite events. Every field is nullable, so missing JSON keys become null.
 */
package com.prisavex.awe.data.model.favorite

import com.google.gson.annotations.SerializedName

data class FavoriteResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Wraps the FavoriteEvents array; both the list and its entries may be null, so consumers must
     * skip nulls.
     */
    data class Data(
        @SerializedName("FavoriteEvents")
        val favoriteEvents: List<FavoriteEvent?>?
    ) {
        data class FavoriteEvent(
            @SerializedName("EBMS_ID")
            val eBMSID: String?,
            @SerializedName("EventItemID")
            val eventItemID: String?,
            @SerializedName("EventLocation")
            val eventLocation: String?,
            @SerializedName("EventName")
            val eventName: String?,
            @SerializedName("EventStatus")
            val eventStatus: String?,
            @SerializedName("EventThumbnailImage")
            val eventThumbnailImage: String?,
            @SerializedName("EventType")
            val eventType: String?,
            @SerializedName("NodeAliasPath")
            val nodeAliasPath: String?,
            @SerializedName("SimplifiedDateFrom")
            val simplifiedDateFrom: String?,
            @SerializedName("SimplifiedDateTo")
            val simplifiedDateTo: String?,
            var isFav: Boolean = false
        ) {
            /**
             * Recomputed on each read from the alias path, with the EBMS ID as a query parameter;
             * a null part renders as the text null, e.g. "/a?ebmsid=null".
             */
            val urlPath: String
                get() =
                    "$nodeAliasPath?ebmsid=$eBMSID"

        }
    }
}
