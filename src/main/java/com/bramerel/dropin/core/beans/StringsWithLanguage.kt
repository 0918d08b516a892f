/*
 * Carries one text in several languages, is parcelable with Gson-mapped Chinese keys, and picks
 * the variant matching the device locale unless a linked string resource overrides it.
 */
package com.bramerel.dropin.core.beans

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import java.util.Locale
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * @param default, default name
 * @param en, name in English
 * @param ja, name in Japanese
 * @param ko, name in Korean
 * @param zhHans, name in Simplified Chinese
 * @param zhHant, name in Traditional Chinese
 */
@Parcelize
data class StringsWithLanguage(
    val default: String?,
    val en: String? = null,
    val ja: String? = null,
    val ko: String? = null,
    @SerializedName("zh-Hans")
    val zhHans: String? = null, //Simplified Chinese

    @SerializedName("zh-Hant")
    val zhHant: String? = null, //Traditional Chinese

    ) : Parcelable {
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel has null here and uses the
     * language fields.
     */
    @IgnoredOnParcel
    internal var linkedStringRes: Int? = null
    fun getNameWithLocale(): String {
        // A set resource id beats every language field and is read through the map SDK's shared
        // context.
        linkedStringRes?.also {
            return BramerelMapContext.getContext().getString(it)
        }
        // Get default locale
        val locale = Locale.getDefault()
        // Any zh locale outside CN, such as zh-TW, gets zhHant; a null pick falls back to default,
        // then to "unknown".
        return (when (Locale.getDefault().language) {
            "en" -> en
            "zh" -> if (locale.country == "CN") zhHans else zhHant
            "ja" -> ja
            "ko" -> ko
            else -> default
        }) ?: default ?: "unknown"
    }
}
