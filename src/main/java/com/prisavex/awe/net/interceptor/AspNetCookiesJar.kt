/*
 * Keeps response cookies in memory by host for later requests to that host, and persists cookies
 * matching either marker through SharedPreferencesManager.
 */
package com.prisavex.awe.net.interceptor

import com.prisavex.awe.manager.SharedPreferencesManager

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class AspNetCookiesJar(private val shared: SharedPreferencesManager) : CookieJar {
    val TAG = AspNetCookiesJar::class.qualifiedName

    private val cookieStore = ConcurrentHashMap<String, List<Cookie>>()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {
            if (it.toString().contains(".AspNet.Cookies") || it.toString().contains("ARRAffinity")) {
                // Every match is written under the same key, so when one response carries both
                // cookies, the later one in the list wins.
                shared.putData(".AspNet.Cookies", it.toString())
            }
        }
        // The whole list replaces what was stored for this host rather than merging with it.
        cookieStore[url.host] = cookies
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore[url.host] ?: emptyList()
    }
}
