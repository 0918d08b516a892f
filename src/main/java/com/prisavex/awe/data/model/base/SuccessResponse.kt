/*
 * Wraps one nullable boolean read from the JSON Success key.
 */
package com.prisavex.awe.data.model.base

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("Success")
    val success: Boolean?
)
