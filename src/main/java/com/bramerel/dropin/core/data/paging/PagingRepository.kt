/*
 * Paged universal search: events in a bbox, POIs and venues in bounds, each as a flow of pages.
 */
package com.bramerel.dropin.core.data.paging

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import kotlinx.coroutines.flow.Flow

/**
 * Each search is a suspend call that returns a Flow of PagingData. pagingConfig sets the page size
 * and prefetch distance the pager uses.
 */
interface PagingRepository {

    suspend fun searchEventByPagingFlow(
        keyword: String,
        bbox: Bbox,
        pagingConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.EventItem>>

    /**
     * Unlike the event and venue searches, POI search also takes a region and a public-holiday
     * flag. Its bounds may be null, as in venue search.
     */
    suspend fun searchPoiByPagingFlow(
        keyword: String,
        region: String,
        isPHToday: Boolean,
        latLngBounds: LatLngBounds?,
        pagingConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.PoiItem>>

    suspend fun searchVenueByPagingFlow(
        keyword: String,
        latLngBounds: LatLngBounds?,
        pagingConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.VenueItem>>
}
