/*
 * Holds one drawable route segment: its key, colour type, location ids, turning types at both ends
 * and its points in order. Every field is mutable. Data-class equality compares all fields,
 * including the points list.
 */
package com.bramerel.map.mapxusmap.overlay.route

import com.mapbox.mapboxsdk.geometry.LatLng

data class Paragraph(
    var key: String? = null,
    var lineColorType: Int? = null,
    var venueId: String? = null,
    var buildingId: String? = null,
    var floorId: String? = null,
    var ordinal: String? = null,
    var startPointType: ParagraphTurningType? = null,
    var endPointType: ParagraphTurningType? = null,
    var points: MutableList<LatLng> = mutableListOf(),
) {

    /**
     * A fluent setter that assigns the value and returns this paragraph, so calls can be chained
     * from Java.
     */
    @Deprecated("java method")
    fun setKey(key: String?): Paragraph {
        this.key = key
        return this
    }

    @Deprecated("java method")
    fun setStartPointType(startPointType: ParagraphTurningType?): Paragraph {
        this.startPointType = startPointType
        return this
    }

    @Deprecated("java method")
    fun setEndPointType(endPointType: ParagraphTurningType?): Paragraph {
        this.endPointType = endPointType
        return this
    }

    @Deprecated("java method")
    fun setFloorId(floorId: String?): Paragraph {
        this.floorId = floorId
        return this
    }

    @Deprecated("java method")
    fun setBuildingId(buildingId: String?): Paragraph {
        this.buildingId = buildingId
        return this
    }

    @Deprecated("java method")
    fun setPoints(points: List<LatLng>): Paragraph {
        // Copies the argument into a new list, so later changes to the caller's list do not reach
        // this paragraph.
        this.points = points.toMutableList()
        return this
    }
}
