/*
 * Holds one text in several locales; Gson maps the hyphenated zh-Hans and zh-Hant keys onto
 * camel-case fields.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class StringWithLocale(
    val default: String = "",
    val en: String? = "",
    val ja: String? = "",
    val ko: String? = "",
    @SerializedName("zh-Hans")
    val zhHans: String? = "",
    @SerializedName("zh-Hant")
    val zhHant: String? = ""
)

/**
 * An empty name in every language, for rows stored without one.
 */
fun getDefaultStringWithLocale(): StringWithLocale = StringWithLocale()
