/*
 * A null token makes the interceptors send requests unauthenticated; refreshToken may throw
 * IOException.
 */
package com.prisavex.awe.net.token

import java.io.IOException

/**
 * 管理 Token 介面, 需實作 token 與 refreshToken,
 * 由 AccessTokenInterceptor 與 AccessTokenAuthenticator 使用
 */
interface AccessTokenProvider {
    fun token(): String?
    @Throws(IOException::class)
    fun refreshToken(): String?
}
