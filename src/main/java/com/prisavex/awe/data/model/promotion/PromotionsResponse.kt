/*
 * Gson model for a promotion list, shaped like the details reply except that Promotions holds a
 * nullable list.
 */
package com.prisavex.awe.data.model.promotion

import com.google.gson.annotations.SerializedName

data class PromotionsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Promotions")
        val promotions: List<Promotion>?
    )
}
