/*
 * Gson model for a coupon listing where the coupons arrive grouped into Valid, Used and Expired
 * lists under data, next to the response code and message.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class AllCouponsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Coupons")
        val coupons: Coupons?
    ) {
        data class Coupons(
            @SerializedName("Expired")
            val expired: List<CouponItem>?,
            @SerializedName("Used")
            val used: List<CouponItem>?,
            @SerializedName("Valid")
            val valid: List<CouponItem>?
        ) {
            /**
             * Rebuilt on every read into a fresh list: valid coupons first, then used, then
             * expired. Null groups are skipped, so all-null groups give an empty list.
             */
            val all: List<CouponItem>
                get() {
                    val list = mutableListOf<CouponItem>()
                    valid?.let { list.addAll(it) }
                    used?.let { list.addAll(it) }
                    expired?.let { list.addAll(it) }
                    return list
                }
        }
    }
}
