/*
 * Build settings and the credentials of the app's APIs, encrypted under the key of the native keys
 * library (RijndaelCrypt).
 */
package com.prisavex.awe

object AppConfig {
    @JvmField
    val isDebug = false

    const val API_USERNAME_ENCRYPTED = "voXnfITJTReQXhOyWGHEgw=="
    const val API_PASSWORD_ENCRYPTED = "mVF3fdBG3Rnqoth8b6usjw=="
    const val WIFI_API_USERNAME_ENCRYPTED = "Oqnbo9tnTElkkGp1pfKDwg=="
    const val WIFI_API_PASSWORD_ENCRYPTED = "ausclBX+3NYyP1xU56MziA=="
}
