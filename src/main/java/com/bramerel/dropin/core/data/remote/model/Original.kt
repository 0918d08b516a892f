/*
 * Holds the original image variant's pixel height, width and URL.
 */
package com.bramerel.dropin.core.data.remote.model

data class Original(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
