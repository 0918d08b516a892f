/*
 * A small image variant, given as pixel height, pixel width and its url.
 */
package com.bramerel.dropin.core.data.remote.model

data class Small(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
