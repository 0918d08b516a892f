/*
 * Sets an Authorization header carrying the Bearer coupon token from AWEDataManager on every
 * request.
 */
package com.prisavex.awe.net.token

import com.prisavex.awe.manager.AWEDataManager

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AWEBearerInterceptor(private val dataManager: AWEDataManager) : Interceptor {
    private val tokenType = "Bearer"

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any Authorization value already on the request, and the token is fetched
        // anew for each request.
        val newRequest: Request = chain.request().newBuilder()
            .header("Authorization", "$tokenType ${dataManager.tokenForCoupon}")
            .build()
        dataManager.tokenForCoupon

        return chain.proceed(newRequest)
    }
}
