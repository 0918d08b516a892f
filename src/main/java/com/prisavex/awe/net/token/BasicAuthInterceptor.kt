/*
 * Adds a fixed Basic Authorization header, built from a username and password, to every request.
 */
package com.prisavex.awe.net.token

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 📝 1. When the Network is ready or added OkHttp Interceptors
 */
class BasicAuthInterceptor(username: String, password: String) : Interceptor
{
    // 🔷 2. Username / Password 實作 Base64 Encoding
    private var credentials: String = Credentials.basic(username, password)

    override fun intercept(chain: Interceptor.Chain): Response {
        // 📝 3. 將 base64 built Header 加到請求中
        val request = chain.request()
        val authenticatedRequest = request.newBuilder()
            .header("Authorization", credentials).build()
        return chain.proceed(authenticatedRequest)
    }

}
