/*
 * Gson request body that names a coupon by CouponID and a user by UserID.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponRequest(
    @SerializedName("CouponID")
    val couponID: String?,
    @SerializedName("UserID")
    val userID: String?
)
