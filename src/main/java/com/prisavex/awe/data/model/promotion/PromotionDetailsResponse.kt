/*
 * Gson model for one promotion: response code and message strings plus a data wrapper holding a
 * single nullable Promotion.
 */
package com.prisavex.awe.data.model.promotion

import com.google.gson.annotations.SerializedName

data class PromotionDetailsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Promotions")
        val promotions: Promotion?
    )
}
