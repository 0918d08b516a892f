/*
 * Gson-mapped reply for a single coupon, carrying code, message, optional error text and one
 * NewCouponItem under the "Coupons" key.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class NewCouponResponse(
    val data: Data?,
    @SerializedName("err_data") val errData: String? = null,
    @SerializedName("response_code") val responseCode: String?,
    @SerializedName("response_message") val responseMessage: String?
) {
    data class Data(
        @SerializedName("Coupons") val coupons: NewCouponItem?
    )
}
