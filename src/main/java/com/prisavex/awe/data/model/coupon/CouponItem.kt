/*
 * Gson model for one coupon as the server sends it. Every field, including the dates, image, QR
 * code and status, stays a nullable String exactly as received. Nothing here parses, converts or
 * checks these values, so callers must handle nulls and any format themselves.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponItem(
    @SerializedName("CouponDateFrom")
    val couponDateFrom: String?,
    @SerializedName("CouponDateTo")
    val couponDateTo: String?,
    @SerializedName("CouponImage")
    val couponImage: String?,
    @SerializedName("CouponStage")
    val couponStage: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("PublishTime")
    val publishTime: String?,
    @SerializedName("QRCode")
    val qRCode: String?,
    @SerializedName("Status")
    val status: String?,
    @SerializedName("TermsAndConditions")
    val termsAndConditions: String?,
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Type")
    val type: String?
)
