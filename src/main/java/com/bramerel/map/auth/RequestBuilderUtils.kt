/*
 * Builds header-enriched copies of the chain's request for the interceptors, reading all values
 * from CognitoContext.
 */
package com.bramerel.map.auth

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Request
import android.os.Build

object RequestBuilderUtils {

     /**
      * An empty token marks failed authorisation: the call may be cancelled and the original
      * request is returned without the header. Otherwise header() sets "token", replacing any
      * existing value.
      */
     fun getAddTokenHeaderRequest(chain: Interceptor.Chain, isCancelWhenAuthFailed:Boolean = true): Request {
        val token = CognitoContext.getIdToken()
        val isFailedAuthorization = TextUtils.isEmpty(token)
        if (isFailedAuthorization) {
            if (isCancelWhenAuthFailed) {
                chain.call().cancel()
            }
        }
        val originalRequest = chain.request()
        return if (isFailedAuthorization) {
            originalRequest
        } else {
            originalRequest.newBuilder()
                .header("token", token)
                .build()
        }
    }

    fun getAddVersionHeaderRequest(chain: Interceptor.Chain): Request {
        val identifier = CognitoContext.getIdentifier()
        // The full URL string is passed, so the substring check there sees the path and query as
        // well as the host.
        val sdkVersion = CognitoContext.getSdkVersionName(chain.request().url.toString())
        val originalRequest = chain.request()
        val deviceInfo = "${Build.DEVICE},${Build.MODEL},${Build.BRAND},${Build.VERSION.RELEASE}"
        return originalRequest.newBuilder()
            .header("identifier", identifier)
            .header("sdkVersion", sdkVersion)
            .header("deviceInfo", deviceInfo)
            .build()
    }
}
