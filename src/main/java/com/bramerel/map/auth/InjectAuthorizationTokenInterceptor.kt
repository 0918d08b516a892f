/*
 * Adds the current id token as a "token" header to each request, by default cancelling the call
 * when none is available.
 */
package com.bramerel.map.auth

import okhttp3.Interceptor
import okhttp3.Response

class InjectAuthorizationTokenInterceptor @JvmOverloads constructor(private val isCancelWhenAuthFailed: Boolean = true) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(RequestBuilderUtils.getAddTokenHeaderRequest(chain,isCancelWhenAuthFailed))
    }
}
