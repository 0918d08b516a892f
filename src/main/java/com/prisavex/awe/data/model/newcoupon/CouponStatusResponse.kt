/*
 * Gson-mapped reply carrying a coupon status string inside data, plus the common response code,
 * message and error envelope.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class CouponStatusResponse(
    val data: Data?,
    @SerializedName("err_data")
    val errData: String? = null,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * The status stays a raw string and is null if its key is absent.
     */
    data class Data(
        @SerializedName("coupon_status")
        val couponStatus: String?
    )
}
