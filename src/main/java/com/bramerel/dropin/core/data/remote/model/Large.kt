/*
 * Holds one large image variant: pixel height, width and URL.
 */
package com.bramerel.dropin.core.data.remote.model

data class Large(
    val pixelHeight: Int,
    val pixelWidth: Int,
    val url: String
)
