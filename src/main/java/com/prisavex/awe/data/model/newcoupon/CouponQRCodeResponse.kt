/*
 * Gson-mapped reply whose payload holds a QR code string and its expiry in seconds, beside the
 * shared response code, message and error fields.
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class CouponQRCodeResponse(
    val data: Data?,
    @SerializedName("err_data")
    val errData: String? = null,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?,
){
    data class Data(
        @SerializedName("QRCodeExpiredInSecond")
        val qRCodeExpiredInSecond: Int?,
        @SerializedName("Qrcode")
        val qrcode: String?
    )
}
