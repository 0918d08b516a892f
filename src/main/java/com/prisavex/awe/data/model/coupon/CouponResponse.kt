/*
 * Gson response wrapper where data.Coupons holds a single CouponItem rather than a list, plus the
 * response code and message.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Coupons")
        val coupons: CouponItem?
    )
}
