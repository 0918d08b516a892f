/*
 * Records every Set-Cookie header value from responses into the stored cookie set that the
 * cookie-adding interceptor reads back for later requests.
 */
package com.prisavex.awe.net.interceptor

import com.prisavex.awe.manager.SharedPreferencesManager

import java.util.HashSet

import okhttp3.Interceptor
import okhttp3.Response

/**
 * To save cookie in sharedPreferences when get response from server
 */
class ReceivedCookiesInterceptor(private val shared: SharedPreferencesManager) : Interceptor {

    val TAG = ReceivedCookiesInterceptor::class.qualifiedName

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val cookies = originalResponse.headers("Set-Cookie")
        if (!cookies.isNullOrEmpty()) {
            // Entries are whole header strings, so an identical header is stored once, but a
            // changed value for the same cookie name adds a new entry.
            val preferences = shared.getStringSet("PREF_COOKIES") as HashSet<String>
            cookies.forEach {
                preferences.add(it)
            }
            shared.putData("PREF_COOKIES", preferences)
        }
        return originalResponse
    }
}
