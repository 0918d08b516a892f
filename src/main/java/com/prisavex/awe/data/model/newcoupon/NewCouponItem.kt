/*
 * Holds one coupon record decoded from JSON by Gson, which matches each property to the key in its
 * SerializedName annotation rather than to the Kotlin property name. Every property is nullable,
 * so a key missing from the JSON leaves that property null and callers must check before use.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode, copy and toString cover every property listed. No parsing
 * happens here: dates stay as strings, time and quota fields stay as raw Int values, and shop is a
 * plain string list.
 */
data class NewCouponItem(
    @SerializedName("AirportDescription")
    val airportDescription: String?,
    @SerializedName("Category")
    val category: String?,
    @SerializedName("CouponCode")
    val couponCode: String?,
    @SerializedName("CouponDateFrom")
    val couponDateFrom: String?,
    @SerializedName("CouponDateTo")
    val couponDateTo: String?,
    @SerializedName("CouponID")
    val couponID: String?,
    @SerializedName("CouponImage")
    val couponImage: String?,
    @SerializedName("CouponType")
    val couponType: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ExpiryTime")
    val expiryTime: Int?,
    @SerializedName("GeneralDescription")
    val generalDescription: String?,
    @SerializedName("MemberTies")
    val memberTies: String?,
    @SerializedName("PublishTime")
    val publishTime: Int?,
    @SerializedName("QRCode")
    val qRCode: String?,
    @SerializedName("QRCodeExpiredInSecond")
    val qRCodeExpiredInSecond: Int?,
    @SerializedName("QuotaLeft")
    val quotaLeft: Int?,
    @SerializedName("RedeemTime")
    val redeemTime: Int?,
    @SerializedName("Remark")
    val remark: String?,
    @SerializedName("Shop")
    val shop: List<String>?,
    @SerializedName("Status")
    val status: String?,
    @SerializedName("TermsAndConditions")
    val termsAndConditions: String?,
    @SerializedName("Title")
    val title: String?,
    @SerializedName("VIPDescription")
    val vIPDescription: String?
)
