/*
 * Gson reads the full promotion record from capitalised JSON keys and keeps every value as an
 * unparsed string, including the date-time, URL and image fields.
 */
package com.prisavex.awe.data.model.promotion

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("Abstract")
    val `abstract`: String?,
    @SerializedName("CTAButtonText")
    val cTAButtonText: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("NodeAliasPath")
    val nodeAliasPath: String?,
    @SerializedName("PromotionDateTimeFrom")
    val promotionDateTimeFrom: String?,
    @SerializedName("PromotionDateTimeTo")
    val promotionDateTimeTo: String?,
    @SerializedName("PromotionURL")
    val promotionURL: String?,
    @SerializedName("PublishTime")
    val publishTime: String?,
    @SerializedName("QRCodeImage")
    val qRCodeImage: String?,
    @SerializedName("TermsAndConditions")
    val termsAndConditions: String?,
    @SerializedName("Title")
    val title: String?
)
