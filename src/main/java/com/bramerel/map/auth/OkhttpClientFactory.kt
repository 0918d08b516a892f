/*
 * HTTP client for the verification server: the same timeouts and version headers as the map
 * clients, but without the token interceptor, since this client is the one that fetches the token.
 */
package com.bramerel.map.auth

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkhttpClientFactory {

    private val notAuthClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .addNetworkInterceptor(InjectVersionInterceptor())
            .build()
    }

    @JvmStatic
    fun getNotAuthOkhttpClient(): OkHttpClient = notAuthClient
}
