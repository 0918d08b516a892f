/*
 * Build settings and the credentials of the app's APIs, encrypted under the key of the native keys
 * library (RijndaelCrypt).
 */
package com.prisavex.awe

object AppConfig {
    @JvmField
    val isDebug = false

    const val API_USERNAME_ENCRYPTED = "__API_USER__"
    const val API_PASSWORD_ENCRYPTED = "__API_PASSWORD__"
    const val WIFI_API_USERNAME_ENCRYPTED = "__WIFI_USER__"
    const val WIFI_API_PASSWORD_ENCRYPTED = "__WIFI_PASSWORD__"
}
