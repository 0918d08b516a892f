/*
 * Gson request body pairing a device ID with a user ID.
 */
package com.prisavex.awe.data.model.notice

import com.google.gson.annotations.SerializedName

data class UpdateDeviceIDRequest(
    @SerializedName("DeviceID")
    val deviceID: String?,
    @SerializedName("UserID")
    val userID: String?
)
