/*
 * Holds one immutable snapshot of universal search screen state: plain lists and paged flows for
 * POIs, events and venues, plus categories, grouped history rows, suggested venues, keyword and
 * region.
 */
package com.bramerel.dropin.core.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every field has an empty default; each paged flow defaults to a new MutableStateFlow of
 * PagingData.empty(), so collectors get an empty page at once.
 */
data class UniversalSearchUIState(
    val pois: List<UniversalSearchMultiData.PoiItem> = emptyList(),
    val poiFlow: Flow<PagingData<UniversalSearchMultiData.PoiItem>> = MutableStateFlow(PagingData.empty()),
    val events: List<UniversalSearchMultiData.EventItem> = emptyList(),
    val eventFlow: Flow<PagingData<UniversalSearchMultiData.EventItem>> = MutableStateFlow(PagingData.empty()),
    val categories: List<UniversalSearchMultiData.CategoryItem> = emptyList(),
    val venues: List<UniversalSearchMultiData.VenueItem> = emptyList(),
    val venueFlow: Flow<PagingData<UniversalSearchMultiData.VenueItem>> = MutableStateFlow(PagingData.empty()),
    val histories: List<List<UniversalSearchMultiData>> = emptyList(),
    val suggestVenues: List<UniversalSearchMultiData.VenueItem> = emptyList(),
    val keyword: String = "",
    val region: String = "",
    val isPHToday: Boolean = false
)
