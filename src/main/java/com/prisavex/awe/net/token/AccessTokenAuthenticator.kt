/*
 * Retries requests rejected with 401 by returning a copy carrying a Bearer token, refreshing it
 * through the provider only when no other thread has replaced the token since this call began.
 */
package com.prisavex.awe.net.token

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 📝 1. OkHttpClient 內建機制, 當有 401 Response 時, 此 Authenticator 就會被觸發
 */
class AccessTokenAuthenticator(private val tokenProvider: AccessTokenProvider) : Authenticator {

    private fun getRequest(response: Response, token: String?) =
        response.request.newBuilder()
            .removeHeader("Authorization") // 移除過期或空的 (可能含有錯誤的 Token)
            .addHeader("Authorization", "Bearer $token") // 重建 Authorization Header, 帶上新的 Access Token
            .build()


    /**
     * Returning null makes OkHttp give up and deliver the 401; a returned request is sent in its
     * place.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // 1. 點開此 EndPoint Activity 當下的 accessToken
        val oldAccessToken = tokenProvider.token() ?: return null
        synchronized(this) { // 📝 3. 確保此 Authenticator 執行緒的安全

            // 2. 從 tokenProvider 取得 Call 此 Service 當下的 accessToken
            // 因為同一個頁面發了多個 Request, 避免重複運行刷新 Token 的邏輯
            val currAccessToken = tokenProvider.token()

            // 當前是否有帶上 Authorization Header ?
            return if (response.request.header("Authorization") == null) {
                // A request sent without Authorization is not retried, so unauthenticated calls
                // end at their first 401.
                null
            } else if (currAccessToken == oldAccessToken) { // 3. 如果當前沒有此 Activity 的最新的 AccessToken 時
                // 6. refreshToken 儲存 accessToken, 並回傳此 Request
                val newAccessToken = tokenProvider.refreshToken() ?: return null
                // Example: threads A and B both read token T before the lock; A refreshes to U, so
                // B then sees that U differs from T and reuses U without refreshing.
                getRequest(response, newAccessToken)
            } else {
                // 7.1 有當前點開的 Activity 的最新的 accessToken, 不需要再 refreshToken
                // 7.2 將 Request 加上 Authorization Header 後, Request 內建會 retry
                getRequest(response, currAccessToken)
            }

        }
    }
}
