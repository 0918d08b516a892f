/*
 * Converts a POI name to StringWithLocale, copying each locale's text unchanged.
 */
@file:JvmName("RichPoiResultKt")

package com.bramerel.dropin.core.data.remote.model

fun Poi.Name.toStringWithLocale() : StringWithLocale {
    // Fallback order is default, then en, then empty: a null default with en "Cafe" yields "Cafe".
    val defaultString = `default` ?: en ?: ""
    return StringWithLocale(defaultString,
        en,
        ja,
        ko,
        zhHans,
        zhHant

        )
}
