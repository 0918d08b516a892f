/*
 * Request body whose three nullable strings Gson serializes under the keys ID, Passcode and
 * UserID.
 */
package com.prisavex.awe.data.model.coupon

import com.google.gson.annotations.SerializedName

data class RedeemCouponRequest(
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("Passcode")
    val passcode: String?,
    @SerializedName("UserID")
    val userID: String?
)
