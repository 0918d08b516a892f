/*
 * Gson response wrapper whose data.Coupons is one flat nullable list of CouponItem, not split into
 * groups, plus the response code and message.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Coupons")
        val coupons: List<CouponItem>?
    )
}
