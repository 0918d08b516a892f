/*
 * Adds saved cookies to every outgoing request, reading them from SharedPreferencesManager on each
 * call so that entries written elsewhere are picked up at once.
 */
package com.prisavex.awe.net.interceptor

import com.prisavex.awe.manager.SharedPreferencesManager

import java.util.HashSet

import okhttp3.Interceptor
import okhttp3.Response

/**
 * To add cookies to Header before request
 */
class AddCookiesInterceptor(private val shared: SharedPreferencesManager) : Interceptor {

    val TAG = AddCookiesInterceptor::class.qualifiedName

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // The cast requires the stored set to be a java.util.HashSet.
        val preferences = shared.getStringSet("PREF_COOKIES") as HashSet<String>
        // addHeader appends, so the request carries several Cookie headers: this one first, then
        // one per stored entry.
        builder.addHeader("Cookie", shared.aspNetCookies)
        preferences.forEach {
            builder.addHeader("Cookie", it)
        }
        return chain.proceed(builder.build())
    }
}
