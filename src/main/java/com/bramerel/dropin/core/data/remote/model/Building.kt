/*
 * Describes one building as read through Gson, combining its address, bounds, floors, photos,
 * label position and localized names.
 */
package com.bramerel.dropin.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Photos and several localized names are declared nullable, and defaultDisplayFloorId is read from
 * the JSON key defaultFloor and may be null.
 */
data class Building(
    val address: Address,
    val bbox: Bbox,
    val buildingId: String,
    val buildingName: StringWithLocale?,
    val buildingOutlineId: Int,
    val country: String,
    val description: StringWithLocale?,
    val floors: List<Floor>,
    val groundFloor: String,
    val isPrivate: String,
    val labelCenter: LabelCenter,
    val name: StringWithLocale,
    val organization: String,
    val photos: List<Photo>?,
    val region: String,
    val signalMap: Boolean,
    val totalPhotoCount: Int,
    val type: String,
    val venueId: String,
    val venueName: StringWithLocale,
    val visualMap: Boolean,
    @SerializedName("defaultFloor")
    val defaultDisplayFloorId: String?
)
