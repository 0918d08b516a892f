/*
 * Holds the medium image variant's pixel height, width and URL.
 */
package com.bramerel.dropin.core.data.remote.model

data class Medium(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
