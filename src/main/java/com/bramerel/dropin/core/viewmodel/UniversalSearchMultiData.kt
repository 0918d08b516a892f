/*
 * Models the four kinds of universal search result (venues, POIs, events and category groups) as
 * one sealed hierarchy. Each subtype passes its own identifier and source object up to the base,
 * so callers can read id and rawData without knowing the kind. An exhaustive when over the type
 * gives access to the typed fields.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Address
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.StringWithLocale
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

/**
 * rawData is null whenever the subtype's data argument is null.
 */
sealed class UniversalSearchMultiData(val id: String, val rawData: Any?) {
    data class VenueItem(
        val venueId: String,
        val name: StringWithLocale,
        val address: Address?,
        val region: String?,
        val country: String?,
        val data: VenueInfo?,
    ) : UniversalSearchMultiData(venueId, data)

    data class PoiItem(
        val poiId: String,
        val name: StringWithLocale,
        val floor: String?,
        val venueName: StringWithLocale?,
        val venueId: String?,
        var openStatus: Boolean? = false,
        val defaultCategory: String,
        val data: PoiInfo?,
    ) : UniversalSearchMultiData(poiId, data)

    data class EventItem(
        val eventId: String,
        val name: StringWithLocale,
        val imageUrl: String?,
        val locationId: String?,
        val data: Event?,
    ) : UniversalSearchMultiData(eventId, data)

    data class CategoryItem(
        val categoryId: String,
        val name: StringWithLocale,
        val category: String,
        val venueId: String,
        val venueName: String?,
        val data: CategoryGroup?,
    ) : UniversalSearchMultiData(categoryId, data)
}
