/*
 * Retries a request while the server answers 401, sleeping a fixed interval before each retry and
 * rebuilding the request with a freshly obtained token.
 */
package com.bramerel.map.auth

import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 用于重试未授权的令牌
 */

class NotAuthOkHttpRetryInterceptor @JvmOverloads constructor(var executionCount: Int = 3, var retryInterval: Long = 1000) : Interceptor {

    /**
     * Fluent alternative to the constructor, with the same defaults of 3 and 1000 ms.
     */
    class NotAuthOkHttpRetryInterceptorBuilder {

        private var executionCount: Int = 3
        private var retryInterval: Long = 1000

        fun executionCount(executionCount: Int): NotAuthOkHttpRetryInterceptorBuilder {
            this.executionCount = executionCount
            return this
        }

        fun retryInterval(retryInterval: Long): NotAuthOkHttpRetryInterceptorBuilder {
            this.retryInterval = retryInterval
            return this
        }

        fun build(): NotAuthOkHttpRetryInterceptor {
            return NotAuthOkHttpRetryInterceptor(executionCount, retryInterval)
        }
    }

    @Throws(IOException::class)
    private fun doRequest(
            chain: Interceptor.Chain,
            request: Request
    ): Response {
        return chain.proceed(request)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response = doRequest(chain, request)

        var retryNum = 0
        // The bound is inclusive, so executionCount 3 allows retries at retryNum 0 through 3: up
        // to four retries and five requests in total. Any non-401 response ends the loop at once.
        while (response.code == 401 && retryNum <= executionCount) {
            String.format(
                "intercept: intercept Request is not successful - %d,http status %d",
                retryNum,
                response.code
            )

            response.close()
            val nextInterval = retryInterval
            // An interruption restores the thread's interrupt flag and surfaces as
            // InterruptedIOException, so OkHttp handles it as an I/O failure.
            try {
                Thread.sleep(nextInterval)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }

            retryNum++
            val retryRequest = RequestBuilderUtils.getAddTokenHeaderRequest(chain)
            response = doRequest(chain, retryRequest)
        }
        return response
    }

    companion object {

        @Deprecated("Deprecated")
        @JvmStatic
        fun builder() = NotAuthOkHttpRetryInterceptorBuilder()


    }
}
