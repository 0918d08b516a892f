/*
 * Plain data holders for a venue record, with its buildings, floors and coordinates nested inside
 * it; there is no logic beyond what Kotlin data classes generate.
 */
package com.bramerel.dropin.core.data.remote.model

/**
 * Fields typed as nullable may be absent; the others must be supplied whenever a Venue is built.
 */
data class Venue(
    val address: Address,
    val bbox: Bbox,
    val buildings: List<Building>,
    val businessStatus: BusinessStatus?,
    val country: String,
    val description: StringWithLocale?,
    val icon: String?,
    val id: String,
    val labelCenter: LabelCenter,
    val name: StringWithLocale,
    val openingHours: String?,
    val organization: List<Any?>,
    val owner: String,
    val phone: String?,
    val photos: List<Photo>?,
    val publicData: List<String>,
    val region: String,
    val restricted: Boolean,
    val signalMap: Boolean,
    val totalPhotoCount: Int,
    val type: String,
    val venueOutlineId: Int,
    val visualMap: Boolean,
    val website: String?,
    val defaultBuilding: String?
) {
    data class BusinessStatus(
        val status: String
    )

    /**
     * Only venueId and address are var, so they can be reassigned after construction; because they
     * count in the generated equals and hashCode, changing them changes equality.
     */
    data class Building(
        val buildingOutlineId: Int,
        val buildingName: StringWithLocale?,
        val floors: List<Floor>,
        val id: String,
        val labelCenter: LabelCenter,
        val name: StringWithLocale,
        val point: Point,
        val signalMap: Boolean,
        val visualMap: Boolean,
        var venueId: String,
        var address: Address
    )
    /**
     * The coordinates list has no fixed length here, and type is kept as a raw string.
     */
    data class Point(
        val coordinates: List<Double>,
        val type: String
    )
}
