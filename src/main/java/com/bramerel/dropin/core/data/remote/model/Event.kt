/*
 * Models one event record as immutable data classes, with its photos, per-language details,
 * places, points of interest, videos and social links held as nested types under Event. Nothing
 * here computes: values arrive fully built through the constructor, and the data classes supply
 * equality, copying and toString over every property.
 */
package com.bramerel.dropin.core.data.remote.model

/**
 * Dates and times stay strings; banners, videos, socialInfo, phone, email and timeType may be null
 * and need checks, while details, icons, locations and pois are non-null lists that can be empty.
 */
data class Event(
    val banners: List<Banner>?,
    val details: List<Detail>,
    val endDate: String,
    val endDateTime: String,
    val endTime: String,
    val icons: List<Icon>,
    val id: String,
    val isExpire: Boolean,
    val locations: List<EventLocation>,
    val pois: List<EventPoi>,
    val startDate: String,
    val startDateTime: String,
    val startTime: String,
    val state: String,
    val venueAddress: Address,
    val venueId: String,
    val phone: String?,
    val email: String?,
    val venueName: StringWithLocale,
    val videos: List<Video>?,
    val dateType: String,
    val timeType: String?,
    val socialInfo: SocialInfo?,
    val zoneId: String
) {
    data class Banner(
        val basePhoto: String,
        val eventId: String,
        val id: String,
        val largePhoto: String,
        val mediumPhoto: String,
        val originalPhoto: String,
        val photoType: String
    )

    data class Detail(
        val description: String,
        val language: String,
        val name: String
    )

    data class Icon(
        val basePhoto: String,
        val eventId: String,
        val id: String,
        val photoType: String,
        val smallPhoto: String
    )

    /**
     * Each location carries lat and lon as doubles, but level, levelId and ordinal may be null.
     */
    data class EventLocation(
        val buildingId: String,
        val buildingName: StringWithLocale,
        val eventId: String,
        val id: String,
        val lat: Double,
        val level: String?,
        val levelId: String?,
        val lon: Double,
        val type: String,
        val venueId: String,
        val ordinal: String?
    )

    data class EventPoi(
        val eventId: String,
        val id: String,
        val poiId: String
    )

    data class Video(
        val eventId: String,
        val id: String,
        val previewPhoto: String,
        val url: String
    )

    data class SocialInfo(
        val facebook: String?,
        val instagram: String?,
        val twitter: String?
    )
}
