/*
 * Declares two Retrofit calls: one extends a Wi-Fi session using a caller-supplied Authorization
 * header and request body, and the other fetches important notices by language.
 */
package com.prisavex.awe.net

import com.prisavex.awe.data.model.notice.ImportantNoticeResponse
import com.prisavex.awe.data.model.wifi.WiFiRequest
import com.prisavex.awe.data.model.wifi.WiFiResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AWEWifiApiService {

    /**
     * The header string is sent as passed, so any scheme prefix must already be part of it.
     */
    @POST("wifi/extendSession")
    fun extendWiFiSession(
        @Header("Authorization") authenticate: String,
        @Body request: WiFiRequest
    ): Call<WiFiResponse>

    @GET("ImportantNotice/All")
    fun getImportantNotice(@Query("lang") language: String): Call<ImportantNoticeResponse>

}
