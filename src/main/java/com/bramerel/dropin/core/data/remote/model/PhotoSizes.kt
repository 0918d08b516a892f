/*
 * Groups a photo's seven size variants, each with its own dimensions and URL.
 */
package com.bramerel.dropin.core.data.remote.model

data class PhotoSizes(
    val large: Large,
    val medium: Medium,
    val original: Original,
    val small: Small,
    val thumbnail: Thumbnail,
    val xlarge: Xlarge,
    val xxlarge: Xxlarge
)
