/*
 * How a map starts: its style (a built-in style id or a custom style name), the venue, building,
 * floor or POI to show first with zoom and insets, whether non-selected sites are masked and how
 * floors switch.
 */
package com.bramerel.map.mapxusmap.api.map.model

import androidx.core.graphics.Insets

class BramerelMapOptions {
    var customStyle: String? = null
    var style: Int? = null
    var poiId: String? = null
    var floorId: String? = null
    var buildingId: String? = null
    var venueId: String? = null
    var zoomLevel: Double? = null
    var zoomInsets: Insets? = null
    var isMaskNonSelectedSite: Boolean = false
    var floorSwitchMode: Int? = null

    fun setCustomStyle(customStyle: String?): BramerelMapOptions {
        this.customStyle = customStyle
        return this
    }
}
