/*
 * Gson model of an important-notices reply: a response code and message sit beside a data object
 * that wraps the notices array.
 */
package com.prisavex.awe.data.model.notice

import com.google.gson.annotations.SerializedName

data class ImportantNoticeResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("ImportantNotices")
        val importantNotices: List<ImportantNotice>?
    ) {
        /**
         * Each notice maps capitalised JSON keys, and publish time stays a raw string that is
         * never parsed into a date.
         */
        data class ImportantNotice(
            @SerializedName("Content")
            val content: String?,
            @SerializedName("ID")
            val iD: String?,
            @SerializedName("NodeAliasPath")
            val nodeAliasPath: String?,
            @SerializedName("PublishTime")
            val publishTime: String?,
            @SerializedName("Title")
            val title: String?
        )
    }
}
