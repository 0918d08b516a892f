/*
 * Gson fills each property from the capitalised JSON key named in its annotation, and a key absent
 * from the reply leaves that property null.
 */
package com.prisavex.awe.data.model.promotion

import com.google.gson.annotations.SerializedName

data class HighlightedPromotion(
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("NodeAliasPath")
    val nodeAliasPath: String?,
    @SerializedName("PublishFromTime")
    val publishFromTime: String?,
    @SerializedName("PublishToTime")
    val publishToTime: String?,
    @SerializedName("Title")
    val title: String?
)
