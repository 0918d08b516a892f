/*
 * Holds a geographic bounding box as latitude and longitude extremes.
 */
package com.bramerel.dropin.core.data.remote.model

data class Bbox(
    val maxLat: Double,
    val maxLon: Double,
    val minLat: Double,
    val minLon: Double
)
