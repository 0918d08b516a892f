/*
 * Sets the Authorization header to the token type and access token on every request.
 */
package com.prisavex.awe.net.token

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Both values are fixed at construction, so a new token needs a new interceptor instance.
 */
class OAuthInterceptor(private val tokenType: String, private val accessToken: String?) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest: Request = chain.request().newBuilder()
            .header("Authorization", "$tokenType $accessToken")
            .build()

        return chain.proceed(newRequest)
    }
}
