/*
 * Wraps a single nullable boolean read from the JSON Result key.
 */
package com.prisavex.awe.data.model.base

import com.google.gson.annotations.SerializedName

data class ResultResponse(
    @SerializedName("Result")
    val result: Boolean?
)
