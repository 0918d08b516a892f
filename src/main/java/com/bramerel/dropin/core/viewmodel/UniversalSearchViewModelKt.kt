/*
 * Converts search results from several sources into UniversalSearchMultiData items, and converts
 * those items into UniversalSearchHistory rows. The item builders pick localized names and
 * addresses through the multi-language helpers. Most of them keep the source object in data. The
 * history builders tag each row with a type string and a fixed infoTypeOrder: event 1, category 2,
 * poi 3, venue 4. They also store data as Gson JSON, so a row carries the whole source object.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.utils.defaultCategory
import com.google.gson.Gson
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.core.data.db.UniversalSearchHistory
import com.bramerel.dropin.core.data.remote.model.Address
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.StringWithLocale
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.utils.getMultiLanguageAddress
import com.bramerel.dropin.core.utils.getMultiLanguageName
import com.bramerel.dropin.core.utils.getOpenStatus
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

// 转换扩展函数
fun PoiInfo.toPoiItem(
    venueName: StringWithLocale? = null,
    isPHToday: Boolean
) = UniversalSearchMultiData.PoiItem(
    poiId = poiId,
    name = getMultiLanguageName(),
    floor = floor,
    venueName = venueName,
    venueId = venueId,
    openStatus = getOpenStatus(isPHToday),
    defaultCategory = defaultCategory,
    data = this
)

/**
 * The image comes from the first banner's medium photo. When there is no banner or photo, an empty
 * string is passed to getFullEventPhotoUrl. locationId is null when the locations list is empty.
 */
fun Event.toEventItem() = UniversalSearchMultiData.EventItem(
    eventId = id,
    name = getMultiLanguageName(),
    imageUrl = getFullEventPhotoUrl(banners?.firstOrNull()?.mediumPhoto ?: ""),
    locationId = locations.firstOrNull()?.id,
    data = this
)

/**
 * Keeps the VenueInfo in data, so its history JSON holds the full venue.
 */
fun VenueInfo.toVenueItem() = UniversalSearchMultiData.VenueItem(
    venueId = id,
    name = getMultiLanguageName(),
    address = getMultiLanguageAddress(),
    region = region,
    country = country,
    data = this
)

/**
 * Name and address are copied as they are, not passed through the multi-language helpers. data is
 * null, so a history row built from this item stores JSON null.
 */
fun Venue.toVenueItem() = UniversalSearchMultiData.VenueItem(
    venueId = id,
    name = this.name,
    address = this.address,
    region = region,
    country = country,
    data = null
)

/**
 * The chosen venue name is converted with toString, so the item always holds text.
 */
internal fun CategoryGroup.toCategoryItem(
    venueName: String?
) = UniversalSearchMultiData.CategoryItem(
    categoryId = id,
    name = title,
    category = category,
    venueId = venueId,
    // The group's own venue name wins; the given name is the fallback
    venueName = (this.venueName ?: venueName).toString(),
    data = this
)

// 扩展函数：将数据转换为 UniversalSearchHistory
internal fun UniversalSearchMultiData.PoiItem.toUniversalSearchHistory(region: String, gson: Gson) =
    UniversalSearchHistory(
        id = poiId,
        searchTag = "poi",
        searchType = 3,
        name = name,
        category = defaultCategory,
        venueId = venueId,
        venueName = venueName,
        floor = floor,
        region = region,
        rawData = gson.toJson(data),
    )

/**
 * Event rows leave venue, floor and category unset and keep locationId and imageUrl instead.
 */
internal fun UniversalSearchMultiData.EventItem.toUniversalSearchHistory(region: String, gson: Gson) =
    UniversalSearchHistory(
        id = eventId,
        searchTag = "event",
        searchType = 1,
        name = name,
        locationId = locationId,
        imageUrl = imageUrl,
        region = region,
        rawData = gson.toJson(data),
    )

/**
 * The item's own region takes precedence; the passed region is used only when it is null.
 */
internal fun UniversalSearchMultiData.VenueItem.toUniversalSearchHistory(region: String, gson: Gson) =
    UniversalSearchHistory(
        id = venueId,
        searchTag = "venue",
        searchType = 4,
        name = name,
        address = address,
        region = this.region ?: region,
        country = country,
        rawData = gson.toJson(data)
    )

/**
 * The row's venueName comes from this parameter, not from the item's text venueName. It is null
 * unless a caller passes one.
 */
internal fun UniversalSearchMultiData.CategoryItem.toUniversalSearchHistory(
    region: String,
    venueName: StringWithLocale? = null,
    gson: Gson,
) =
    UniversalSearchHistory(
        id = categoryId,
        searchTag = "category",
        searchType = 2,
        name = name,
        category = category,
        venueId = venueId,
        venueName = venueName,
        region = region,
        rawData = gson.toJson(data),
    )
