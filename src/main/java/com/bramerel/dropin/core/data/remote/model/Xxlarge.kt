/*
 * Holds one sized variant's pixel height and width with its URL.
 */
package com.bramerel.dropin.core.data.remote.model

data class Xxlarge(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
