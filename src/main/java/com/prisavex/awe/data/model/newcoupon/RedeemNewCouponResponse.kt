/*
 * Gson model of a coupon redemption reply: a response code and message, plus an optional error
 * string that defaults to null.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class RedeemNewCouponResponse(
    @SerializedName("err_data")
    val errData: String? = null,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Wraps the coupon list read from the "Coupons" JSON key.
     */
    data class Data(
        @SerializedName("Coupons")
        val coupons: List<NewCouponItem>?
    )
}
