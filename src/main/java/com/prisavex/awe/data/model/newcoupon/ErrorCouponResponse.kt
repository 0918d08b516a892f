/*
 * Minimal error body with only error data and response code, both optional.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class ErrorCouponResponse(
    @SerializedName("err_data")
    val errData: String? = null,
    @SerializedName("response_code")
    val responseCode: String? = null
)
