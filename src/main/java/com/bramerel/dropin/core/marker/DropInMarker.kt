/*
 * A marker that the MarkerManager puts on the map: where it stands (and on which building and
 * floor, when indoors), how its icon is anchored, what a tap reports, and how its icon is drawn.
 */
package com.bramerel.dropin.core.marker

import android.content.Context
import android.graphics.Bitmap

interface DropInMarker {
    val lat: Double
    val lon: Double

    /**
     * The icon anchor as MapLibre names it, e.g. "bottom".
     */
    val anchor: String
    val buildingId: String?
    val floorId: String?

    /**
     * What a tap on the marker reports.
     */
    val rawData: Any?

    suspend fun drawMarker(context: Context): Bitmap
}
