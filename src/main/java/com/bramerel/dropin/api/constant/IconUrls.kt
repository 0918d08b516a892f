/*
 * Pairs a materials-specific asset URL with a fallback default URL.
 */
package com.bramerel.dropin.api.constant

data class IconUrls(val url: String, val defaultUrl: String)
