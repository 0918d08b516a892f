/*
 * A thumbnail image, with the same shape as Small: pixel height, width and url.
 */
package com.bramerel.dropin.core.data.remote.model

data class Thumbnail(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
