/*
 * Gson model carrying a nullable seconds count from the "Second" key.
 */
package com.prisavex.awe.data.model.configuration

import com.google.gson.annotations.SerializedName

data class SplashPeriodResponse(
    @SerializedName("Second")
    val second: Int?
)
