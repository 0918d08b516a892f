/*
 * A list of POIs together with a separate total count.
 */
package com.bramerel.dropin.core.data.remote.model

data class RichPoiResult(
    val pois: List<Poi>,
    val total: Int
)
