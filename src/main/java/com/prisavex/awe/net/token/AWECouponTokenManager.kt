/*
 * Obtains and stores a coupon access token for AccessTokenProvider users. refreshToken runs a
 * two-step exchange with AWEBasicCouponApiService: it sends the SHA-256 of a fresh random key to
 * get an authorisation code, then sends that code with the plain key to get the token, which is
 * saved in SharedPreferencesManager. Both token and refreshToken answer with whatever is stored
 * afterwards.
 */
package com.prisavex.awe.net.token

import android.content.Context

import com.google.gson.Gson
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.AWEBasicCouponApiService
import com.prisavex.awe.utils.getRandomString
import com.prisavex.awe.utils.sha256

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AWECouponTokenManager @Inject constructor(
    @ApplicationContext val context: Context,
    val basicCouponApiService: AWEBasicCouponApiService
) : AccessTokenProvider {
    private val TAG = AWECouponTokenManager::class.qualifiedName
    private val shared: SharedPreferencesManager = SharedPreferencesManager(context)
    val GSON: Gson = Gson()

    companion object {
        const val KEY_COUPON_TOKEN = "couponToken"
    }

    override fun token(): String? {
        getCouponToken()
        return getCouponToken()
    }

    override fun refreshToken(): String? {
        val key = getRandomString(12)
        // execute runs the call synchronously on the calling thread, so refreshToken blocks and
        // must not run on Android's main thread.
        val authorizeCode = basicCouponApiService.getAuthorize(key.sha256()).execute().body()
        authorizeCode?.let {
            it.code?.let {
                val couponToken = basicCouponApiService.getCouponToken(it, key).execute()
                val tokenResponse = couponToken.body()
                tokenResponse?.accessToken?.let {
                    setCouponToken(it)
                }
                couponToken.errorBody()?.let {
                    it.string()
                }
            }
        }
        // If any step yields no body, code or token, nothing is saved and the previously stored
        // token is returned.
        getCouponToken()
        return getCouponToken()
    }

    fun clearAllToken() {
        shared.putData(KEY_COUPON_TOKEN, "")
    }

    fun setCouponToken(value: String) {
        shared.putData(KEY_COUPON_TOKEN, value)
    }

    fun getCouponToken(): String {
        val token = shared.getString(KEY_COUPON_TOKEN)
        return token
    }
}
