/*
 * Wraps one private SharedPreferences file, opened once at construction, in typed put and get
 * helpers keyed by the string constants in the companion object. Int, String, Boolean and
 * string-set values go straight to the matching editor call. Any other object is turned into JSON
 * by the shared Gson instance, stored as a string, and parsed back later by getData with either a
 * class or a reflective Type. Every write uses apply(), so the in-memory value changes at once and
 * the disk write happens in the background.
 */
package com.prisavex.awe.manager

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferencesManager @Inject constructor(
        @ApplicationContext val context: Context
) {

    private var mSharedPreferences: SharedPreferences

    init {
        // Mode 0 is Context.MODE_PRIVATE. The packageName plus "_preferences" name is the file
        // PreferenceManager uses for default preferences, so both read and write the same data.
        mSharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
    }

    fun putData(key: String, data: Int) {
        mSharedPreferences.edit().putInt(key, data).apply()
    }

    fun putData(key: String, data: String) {
        mSharedPreferences.edit().putString(key, data).apply()
    }

    fun putData(key: String, data: Boolean) {
        mSharedPreferences.edit().putBoolean(key, data).apply()
    }

    fun putData(key: String, data: Set<String>) {
        mSharedPreferences.edit().putStringSet(key, data).apply()
    }

    /**
     * Kotlin picks the most specific overload at compile time, so only values not statically typed
     * as Int, String, Boolean or Set<String> land here. A List<String>, for example, is stored as
     * a JSON array string, not as a string set.
     */
    fun putData(key: String, src: Any) {
        val jsonString = GSON.toJson(src)
        putData(key, jsonString)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return mSharedPreferences.getInt(key, defValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        return mSharedPreferences.getString(key, defValue) ?: defValue
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean =
            mSharedPreferences.getBoolean(key, defValue)


    fun getStringSet(key: String, defValue: Set<String> = HashSet()): Set<String>? {
        return mSharedPreferences.getStringSet(key, defValue)
    }

    /**
     * The value is read as a string with an empty default before parsing, so this only round-trips
     * keys written through the JSON overload of putData.
     */
    fun <T> getData(key: String, classOfT: Class<T>): T {
        val json = getString(key, "")
        return GSON.fromJson(json, classOfT)
    }

    fun <T> getData(key: String, typeOfT: Type): T {
        val json = getString(key, "")
        return GSON.fromJson(json, typeOfT)
    }

    val aspNetCookies get() = getString(ASP_NET_COOKIES)

    fun clearData(key: String) {
        mSharedPreferences
                .edit()
                .remove(key)
                .apply()
    }

    companion object {
        val GSON = Gson()
        const val USER_ID = "UserID"
        const val AZURE_REGISTRATION_ID = "registrationID"
        const val TOKEN_FOR_COUPON = "TokenForCoupon"

        const val ASP_NET_COOKIES = ".AspNet.Cookies"
        const val ARRAFFINITY = "ARRAffinity"
        const val LAST_UPDATE_APP_INFO_TIME = "lastUpdateAppInfoTime"
        const val FIRST_OPEN_APP_DATE_TIME = "firstOpenAppDateTime"
        const val PREF_COOKIES = "PREF_COOKIES"
        const val BIOMETRIC_USER_NAME = "biometricUserName"
        const val IS_ENABLE_BIOMETRIC = "isEnableBiometric"
        const val FCM_TOKEN = "FCMtoken"

        const val IS_FIRST_TIME = "isFirstTime"

        const val NOTIFICATIONS_SIZE = "notificationsSize"
        const val COUPON_STATUS_REFRESH_TIME = "couponStatusRefreshTime"

        const val IS_ALLOW_NOTICE = "isAllowNotice"

        const val NOTIFICATIONS_LIST = "notificationsList"
    }
}
