/*
 * Envelope for highlighted promotions: data has no annotation, so Gson reads it from the lowercase
 * key data, while Promotions stays capitalised.
 */
package com.prisavex.awe.data.model.promotion

import com.google.gson.annotations.SerializedName

data class HighlightedPromotionsResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        @SerializedName("Promotions")
        val promotions: List<HighlightedPromotion>?
    )
}
