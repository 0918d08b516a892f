/*
 * Builds server URLs by joining string resources: the API base is the digital-map base followed by
 * the map-server path, and style URLs add the style-server path and a style name.
 */
package com.bramerel.map.mapxusmap

import android.content.Context

internal object ServerUrls {

    val instance: ServerUrls
        get() = this

    fun getCacheControlBaseUrl(context: Context): String {
        return context.getString(R.string.bramerel_cache_control_base_url)
    }

    fun getApiBaseUrl(context: Context): String = context.getString(R.string.digital_map_base_url) + context.getString(R.string.mapserver_url)

    /**
     * For example, id 102 gives API base + style server + christmas style, and id 7 falls to the
     * default Bramerel style.
     */
    fun getStyleUrl(styleId: Int, context: Context): String {
        // Style ids 101..104 select the built-in styles; anything else uses the default Bramerel style
        val styleUrl = when (styleId) {
            101 -> context.getString(R.string.common_style_url)
            102 -> context.getString(R.string.christmas_style_url)
            103 -> context.getString(R.string.hallowmas_style_url)
            104 -> context.getString(R.string.mappybee_style_url)
            else -> context.getString(R.string.bramerel_style_url)
        }
        return getApiBaseUrl(context) + context.getString(R.string.style_server_url) + styleUrl
    }

    fun getCustomStyleUrl(customStyle: String, context: Context): String {
        val customerUrl = context.getString(R.string.style_server_url) + customStyle
        // Formatting with "%s%s" joins the two parts exactly as plain concatenation would.
        return String.format("%s%s", getApiBaseUrl(context), customerUrl)
    }
}
