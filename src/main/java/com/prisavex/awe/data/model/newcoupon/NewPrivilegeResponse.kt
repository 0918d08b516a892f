/*
 * Gson-mapped reply for a privilege listing; unlike the coupon list reply it maps no err_data
 * field and no shop list.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class NewPrivilegeResponse(
    val data: Data?,
    @SerializedName("err_data") val errData: String? = null,
    @SerializedName("response_code") val responseCode: String?,
    @SerializedName("response_message") val responseMessage: String?
) {
    data class Data(
        val category: List<Category>?,
        val coupon: Coupon?
    ) {
        data class Category(
            @SerializedName("ID") val iD: String?,
            @SerializedName("Title") val title: String?
        )

        /**
         * Only the "Vaild" group is mapped, so Gson skips any other coupon groups present in the
         * JSON.
         */
        data class Coupon(
            @SerializedName("Vaild") val vaild: List<NewCouponItem?>?
        )
    }
}
