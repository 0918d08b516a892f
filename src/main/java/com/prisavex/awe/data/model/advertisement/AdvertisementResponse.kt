/*
 * Gson model for an advertisement reply: a response code and message, plus a data block that holds
 * two ad entries under the keys "Random" and "Wifi". Every field is nullable, so a missing key or
 * entry comes through as null and callers must check each level.
 */
package com.prisavex.awe.data.model.advertisement

import com.google.gson.annotations.SerializedName

data class AdvertisementResponse(
    val data: Data?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Both entries may be absent on their own, so one can be null while the other is filled.
     */
    data class Data(
        @SerializedName("Random")
        val random: Random?,
        @SerializedName("Wifi")
        val wifi: Wifi?
    ) {
        /**
         * Random and Wifi map the same five JSON keys, so a change to one shape likely needs the
         * same change in the other.
         */
        data class Random(
            @SerializedName("ID")
            val iD: String?,
            @SerializedName("Image")
            val image: String?,
            @SerializedName("Name")
            val name: String?,
            @SerializedName("NodeAliasPath")
            val nodeAliasPath: String?,
            @SerializedName("URL")
            val uRL: String?
        )

        data class Wifi(
            @SerializedName("ID")
            val iD: String?,
            @SerializedName("Image")
            val image: String?,
            @SerializedName("Name")
            val name: String?,
            @SerializedName("NodeAliasPath")
            val nodeAliasPath: String?,
            @SerializedName("URL")
            val uRL: String?
        )
    }
}
