/*
 * JSON body that pairs the area code and phone number with a device ID and a captcha code.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

data class PhoneAndDeviceIDRequest(
    @SerializedName("AreaCode")
    val areaCode: String?,
    @SerializedName("CaptChaCode")
    val captChaCode: String?,
    @SerializedName("DeviceID")
    val deviceID: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: String?
)
