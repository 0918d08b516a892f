/*
 * Models a general reply; data, typed Any?, takes whatever JSON shape Gson finds there, and
 * error_description maps to errorDescription.
 */
package com.prisavex.awe.data.model.base

import com.google.gson.annotations.SerializedName

data class GeneralResponse(
    val data: Any?,
    val code: Int?,
    val errors: List<Error>?,
    val message: String?,
    val error: String?,
    @SerializedName("error_description")
    val errorDescription: String?
) {
    data class Error(
        val field: String?,
        val label: String?,
        val message: String?,
        val type: String?
    )
}
