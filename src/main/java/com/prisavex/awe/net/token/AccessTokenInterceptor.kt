/*
 * Adds the provider's Bearer token to each request and, on an HTTP 403, retries once with a token
 * from refreshToken; if refreshing or the retry throws, the first response is returned.
 */
package com.prisavex.awe.net.token

import okhttp3.Interceptor
import okhttp3.Response

/**
 * When the Network is ready or added OkHttp Interceptors
 *  1. Access Token Header
 *  2. Refreshing Token when the server answers 403
 */
class AccessTokenInterceptor(private val tokenProvider: AccessTokenProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 1. 設置最初的 Request
        val token = tokenProvider.token() ?: return chain.proceed(chain.request())
        val request = chain.request()
        val newRequest = request.newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        val origResponse = chain.proceed(newRequest)

        return if (origResponse.code == 403) { // 🔴 2. accessToken 已過期或未登入 403
            // 🔄 3. 刷新 accessToken
            synchronized(this) { // 📝 3.1 確保 accessToken 只被刷新一次, 並只儲存一次
                try {
                    // The lock serialises refreshes but does not skip them: each waiting thread
                    // calls refreshToken again after the previous one finishes.
                    val newToken = tokenProvider.refreshToken()
                    // 🚶 3.2 帶上刷新後的 accessToken, 重試原始 Request
                    val retryRequest = request.newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", "Bearer $newToken")
                        .build()
                    origResponse.close()
                    val retryResponse = chain.proceed(retryRequest)
                    return retryResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            origResponse // 🔙 3.3 回傳原始 Response
        } else {
            origResponse // 🔙 3.3 回傳原始 Response
        }
    }
}
