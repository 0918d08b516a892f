/*
 * What the universal search screen asks of its view model: the UI state, the search bounds, the
 * history, the keyword search and the three paged result lists.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import kotlinx.coroutines.flow.StateFlow

interface UniversalSearchVMI {
    val uiState: StateFlow<UniversalSearchUIState>

    fun initBound(
        globalBounds: LatLngBounds?,
        latLngBounds: LatLngBounds?,
        location: LocationInfo?,
        mapZoom: Double,
    )

    fun loadHistories()

    fun loadMoreEventPagingData()

    fun loadMorePoiPagingData()

    fun loadMoreVenuePagingData()

    fun search(keyword: String)

    fun setupData(region: String)

    fun updateKeyword(keyword: String)
}
