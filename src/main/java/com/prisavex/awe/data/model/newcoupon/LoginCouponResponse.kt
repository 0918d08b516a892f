/*
 * Gson-mapped login reply whose data holds a user code and a nullable reuse flag, wrapped in the
 * usual response envelope.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class LoginCouponResponse(
    val data: Data?,
    @SerializedName("err_data")
    val errData: String? = null,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
){
    data class Data(
        val reuse: Boolean?,
        @SerializedName("UserCode")
        val userCode: String?
    )
}
