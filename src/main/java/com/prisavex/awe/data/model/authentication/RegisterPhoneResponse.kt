/*
 * Models the reply to a phone registration as nested classes that Gson fills in: a response code
 * and message, and a data.details pair of area code and contact number.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * The data property has no annotation, so Gson reads it from the lowercase key data. Any level
 * comes back null when the reply leaves it out.
 */
data class RegisterPhoneResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?)
{
    data class Data(
        @SerializedName("Details")
        val details: Details?)
    {
        data class Details(
            @SerializedName("AreaCode")
            val areaCode: String?,
            @SerializedName("ContactNo")
            val contactNo: String?
        )
    }
}
