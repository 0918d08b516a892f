/*
 * Wraps a single nullable user ID that Gson serializes under the UserID key.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class UserIDRequest(
    @SerializedName("UserID")
    val userID: String?
)
