/*
 * Rebuilds UniversalSearchMultiData items from stored history rows, with one function per item
 * kind. Each fills its fields from the matching columns and falls back to the default localized
 * name when name is null. Non-empty rawData is decoded with the Gson instance fetched from Koin's
 * global context, so Koin must be started before any of these are called.
 */
package com.bramerel.dropin.core.data.db

import com.google.gson.Gson
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.getDefaultStringWithLocale
import com.bramerel.dropin.core.utils.getString
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

import org.koin.core.context.GlobalContext

/**
 * floor and venueId go through toString(), so a null becomes the text "null" rather than an empty
 * string.
 */
fun UniversalSearchHistory.toPoiItem(): UniversalSearchMultiData.PoiItem {
    return UniversalSearchMultiData.PoiItem(
        poiId = id,
        name = name ?: getDefaultStringWithLocale(),
        floor = floor.toString(),
        venueName = venueName,
        venueId = venueId.toString(),
        defaultCategory = category.toString(),
        data = when (rawData.length) {
            // Empty rawData (the entity default) gives a null PoiInfo instead of a parse; anything
            // else is decoded as PoiInfo.
            0 -> null
            else -> GlobalContext.get().get<Gson>().fromJson(rawData, PoiInfo::class.java)
        },
    )
}

/**
 * The address, region and country columns are passed through unchanged, nulls included.
 */
fun UniversalSearchHistory.toVenueItem(): UniversalSearchMultiData.VenueItem {
    return UniversalSearchMultiData.VenueItem(
        venueId = id,
        name = name ?: getDefaultStringWithLocale(),
        address = address,
        region = region,
        country = country,
        data = when (rawData.length) {
            0 -> null
            else -> GlobalContext.get().get<Gson>().fromJson(rawData, VenueInfo::class.java)
        },
    )
}

/**
 * Unlike toPoiItem, a missing category or venueId becomes an empty string here. The venue name is
 * reduced to one string with getString.
 */
fun UniversalSearchHistory.toCategoryItem(): UniversalSearchMultiData.CategoryItem {
    return UniversalSearchMultiData.CategoryItem(
        categoryId = id,
        name = name ?: getDefaultStringWithLocale(),
        category = category ?: "",
        venueId = venueId ?: "",
        venueName = venueName?.getString(),
        data = when (rawData.length) {
            // Non-empty rawData is decoded as a CategoryGroup.
            0 -> null
            else -> GlobalContext.get().get<Gson>().fromJson(rawData, CategoryGroup::class.java)
        },
    )
}

/**
 * imageUrl and locationId are passed through and may be null.
 */
fun UniversalSearchHistory.toEventItem(): UniversalSearchMultiData.EventItem {
    return UniversalSearchMultiData.EventItem(
        eventId = id,
        name = name ?: getDefaultStringWithLocale(),
        imageUrl = imageUrl,
        locationId = locationId,
        data = when (rawData.length) {
            // Empty rawData gives a null event; otherwise it is decoded as Event.
            0 -> null
            else -> GlobalContext.get().get<Gson>().fromJson(rawData, Event::class.java)
        },
    )
}
