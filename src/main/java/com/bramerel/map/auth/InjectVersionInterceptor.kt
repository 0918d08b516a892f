/*
 * Stamps each request with identifier, SDK version and device description headers.
 */
package com.bramerel.map.auth

import okhttp3.Interceptor
import okhttp3.Response

class InjectVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(RequestBuilderUtils.getAddVersionHeaderRequest(chain))
    }
}
