/*
 * Intercepts OkHttp requests to attach the current Cognito id token as the raw Authorization
 * value.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.map.auth.CognitoContext

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为请求添加 Authorization 头；没有 idToken 时取消该请求
 */
fun Interceptor.Chain.addAuthHeader(): Response {
    val idToken =  CognitoContext.getIdToken()
    if (idToken.isEmpty()) {
        this@addAuthHeader.call().cancel()
    }
    val builder = this.request().newBuilder()
    // header replaces any existing Authorization value, and no scheme prefix is added.
    val request =  if (idToken.isNotEmpty()) builder.header("Authorization", idToken).build() else this.request()
    return proceed(request)
}
