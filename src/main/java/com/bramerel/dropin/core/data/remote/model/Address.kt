/*
 * Holds an address per language, where only the default entry is non-nullable.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Address(
    val default: Default,
    val en: En?,
    val ja: Ja?,
    val ko: Ko?,
    @SerializedName("zh-Hans")
    val zhHans: ZhHans?,
    @SerializedName("zh-Hant")
    val zhHant: ZhHant?
)
