/*
 * Builds Paging flows for event, POI and venue searches over the three injected repositories. Each
 * method wraps a Pager around a factory that creates a fresh paging source holding the search
 * arguments. Each invalidation therefore restarts the same query with a new source. Nothing is
 * requested until the returned flow is collected, and each collector drives its own loads.
 */
package com.bramerel.dropin.core.data.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import kotlinx.coroutines.flow.Flow

class PagingRepositoryImpl(
    private val venueRepository: VenueRepository,
    private val poiRepository: PoiRepository,
    private val eventRepository: EventRepository
): PagingRepository {

    override suspend fun searchEventByPagingFlow(
        keyword: String,
        bbox: Bbox,
        pageConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.EventItem>> {
        // Pager calls this factory for the first load and again after every invalidation, because
        // a PagingSource instance cannot be reused once it is invalidated.
        return Pager(
            config = pageConfig,
            pagingSourceFactory = {
                EventPagingSource(
                    eventRepository = eventRepository,
                    keyword = keyword,
                    bbox = bbox
                )
            }
        ).flow
    }

    /**
     * latLngBounds may be null. PoiPagingSource then returns LoadResult.Error without making a
     * request, so the flow emits no items.
     */
    override suspend fun searchPoiByPagingFlow(
        keyword: String,
        region: String,
        isPHToday: Boolean,
        latLngBounds: LatLngBounds?,
        pageConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.PoiItem>> {
        // region and isPHToday are passed through unchanged, so every POI item built by this
        // source shares the same isPHToday value.
        return Pager(
            config = pageConfig,
            pagingSourceFactory = {
                PoiPagingSource(
                    venueRepository = venueRepository,
                    poiRepository = poiRepository,
                    keyword = keyword,
                    region = region,
                    isPHToday = isPHToday,
                    latLngBounds = latLngBounds
                )
            }
        ).flow
    }

    /**
     * Venue paging takes no region and no flag, only the keyword and the optional bounds.
     */
    override suspend fun searchVenueByPagingFlow(
        keyword: String,
        latLngBounds: LatLngBounds?,
        pagingConfig: PagingConfig
    ): Flow<PagingData<UniversalSearchMultiData.VenueItem>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                VenuePagingSource(
                    venueRepository = venueRepository,
                    keyword = keyword,
                    latLngBounds = latLngBounds
                )
            }
        ).flow
    }
}
