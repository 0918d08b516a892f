/*
 * Attaches the provider's Bearer token to each request and retries once with a refreshed token
 * when the response signals an expired or missing login. That failure is detected either from a
 * response code in the JSON body, parsed by getErrorCouponResponse, or from an HTTP 403 status. If
 * refreshing or the retry throws, the first response is returned.
 */
package com.prisavex.awe.net.token

import com.prisavex.awe.data.model.newcoupon.ErrorCouponResponse
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.utils.AWECouponResponseCode

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Response

class AWECouponTokenInterceptor(private val tokenProvider: AccessTokenProvider) : Interceptor {
    private val TAG: String? = AWECouponTokenInterceptor::class.qualifiedName

    private fun getErrorCouponResponse(origResponse: Response): ErrorCouponResponse {
        var errorResponse = ErrorCouponResponse()
        try {
            // peekBody copies at most 2048 bytes without consuming the body, so later readers
            // still get the full response; any read or parse error leaves the default
            // ErrorCouponResponse.
            val errorResponseString = origResponse.peekBody(2048).string()
            errorResponse = SharedPreferencesManager.GSON.fromJson(
                errorResponseString,
                ErrorCouponResponse::class.java
            )
        } catch (err: Exception) {
            err.printStackTrace()
        }
        return errorResponse
    }



    override fun intercept(chain: Interceptor.Chain): Response {
        // 1. 設置最初的 Request
        val token = tokenProvider.token() ?: return chain.proceed(chain.request())
        val request = chain.request()
        val newRequest = request.newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        val origResponse = chain.proceed(newRequest)
        val errorCouponResponse = getErrorCouponResponse(origResponse)

        return if (errorCouponResponse.responseCode == AWECouponResponseCode.OAUTH_TOKEN_EXPIRED.code ||
            errorCouponResponse.responseCode == AWECouponResponseCode.NOT_CALL_BEFORE_LOGIN.code ||
            origResponse.code == HttpURLConnection.HTTP_FORBIDDEN) { // 🔴 2. accessToken 已過期或未登入 403
            // 🔄 3. 刷新 accessToken
            synchronized(this) { // 📝 3.1 確保 accessToken 只被刷新一次, 並只儲存一次
                try {
                    // The lock only stops refreshes from running at the same time; each thread
                    // that gets here still calls refreshToken in turn.
                    val newToken = tokenProvider.refreshToken()
                    // 🚶 3.2 帶上刷新後的 accessToken, 重試原始 Request
                    val retryRequest = request.newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", "Bearer $newToken")
                        .build()
                    origResponse.close()
                    val retryResponse = chain.proceed(retryRequest)
                    // Returns from intercept directly; only an exception skips it and falls
                    // through to the original response.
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
