/*
 * A localized title with a nullable field per language, including Thai; Gson maps the hyphenated
 * Chinese keys to camel-case fields.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("zh-Hans")
    val zhHans: String?,
    @SerializedName("zh-Hant")
    val zhHant: String?,
    val en: String?,
    val ja: String?,
    val ko: String?,
    val th: String?
)
