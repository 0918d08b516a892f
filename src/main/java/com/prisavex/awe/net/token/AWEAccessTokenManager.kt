/*
 * Holds the access and refresh tokens in SharedPreferencesManager and serves them through
 * AccessTokenProvider. At construction it builds a Retrofit service whose OkHttp client adds an
 * Accept header to every request through setRequest. Tokens are read from storage on each call, so
 * values written by setToken or clearAllToken are seen at once by interceptors asking this
 * instance.
 */
package com.prisavex.awe.net.token

import com.asiaworld.expo.R
import android.content.Context

import com.google.gson.Gson
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.AWEApiService

import retrofit2.converter.gson.GsonConverterFactory

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit

@Singleton
class AWEAccessTokenManager @Inject constructor(
    @ApplicationContext val context: Context
) : AccessTokenProvider {

    private val TAG = AWEAccessTokenManager::class.qualifiedName
    private val shared: SharedPreferencesManager = SharedPreferencesManager(context)
    private val service: AWEApiService
    val GSON: Gson

    companion object {
        const val KEY_TOKEN = "KEY_TOKEN"
        const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
    }


    /**
     * This runs after shared is initialised, because property initialisers above it execute first
     * in declaration order; service and GSON must be assigned here because they are vals without
     * initialisers.
     */
    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(context.getString(R.string.portal_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
        service = retrofit.create(AWEApiService::class.java)
        GSON = Gson()
    }

    override fun token(): String? {
        // Defaults to an empty string, not null, when nothing is stored; isLogin treats both as
        // logged out.
        return shared.getString(KEY_TOKEN, "")
    }

    override fun refreshToken(): String? {
        // Always null, and AccessTokenAuthenticator returns null on this, so a 401 is not retried
        // with this provider.
        return null
    }

    fun clearAllToken() {
        // Writes empty strings instead of removing the keys, which token and isLogin treat the
        // same as no token.
        shared.putData(KEY_TOKEN, "")
        shared.putData(KEY_REFRESH_TOKEN, "")
    }

    fun setToken(accessToken: String?) {
        // A null argument leaves the previously stored token unchanged.
        if (accessToken != null) {
            shared.putData(KEY_TOKEN, accessToken)
        }
    }

    /**
     * 取得 SharedPreferencesManager 儲存的 Refresh Token
     * @return String
     */
    fun getRefreshToken(): String {
        val token: String = shared.getString(KEY_REFRESH_TOKEN, "")
        return token
    }

    /**
     * 儲存 Refresh Token
     */
    fun setRefreshToken(refreshToken: String?) {
        if (refreshToken != null) {
            shared.putData(KEY_REFRESH_TOKEN, refreshToken)
        }
    }

    fun getOkHttpClient(): OkHttpClient {
        return try {
            httpClientBuilder()
                .build()
        } catch (e: Exception) {
            // Any failure while building the customised client falls back to a plain default
            // client without the Accept header.
            OkHttpClient.Builder()
                .build()
        }
    }


    fun httpClientBuilder(): OkHttpClient.Builder {
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                return setRequest(chain)
            }
        })
        return httpClientBuilder
    }

    @Throws(IOException::class)
    fun setRequest(it: Interceptor.Chain): Response {
        val original: Request = it.request()
        val requestBuilder: Request.Builder = original.newBuilder()
            .header("Accept", "application/*")
            .method(original.method, original.body)
        val request: Request = requestBuilder.build()
        return it.proceed(request)
    }


    fun isLogin(): Boolean {
        return !token().isNullOrEmpty()
    }

}
