/*
 * Gson maps the same code-and-message envelope, with Data carrying isFav as a string rather than a
 * Boolean.
 */
package com.prisavex.awe.data.model.favorite

import com.google.gson.annotations.SerializedName

data class FavouriteStatusResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    data class Data(
        val isFav: String?
    )
}
