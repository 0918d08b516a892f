/*
 * Loads event search results one page at a time for the Paging library, filtered by a keyword and
 * a bounding box. load asks the repository for a page of ten, works out the page count from the
 * reported total, and maps the events to list items with keys for the neighbouring pages. Pages
 * are numbered from 1.
 */
package com.bramerel.dropin.core.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.dropin.core.viewmodel.toEventItem
import com.bramerel.map.mapxusmap.api.services.model.Bbox

class EventPagingSource(
    private val eventRepository: EventRepository,
    private val keyword: String,
    private val bbox: Bbox
): PagingSource<Int, UniversalSearchMultiData.EventItem>() {

    /**
     * Recomputed on every load from the latest total and read only by that same load to set
     * nextKey.
     */
    private var totalPageNumber = 0

    override fun getRefreshKey(state: PagingState<Int, UniversalSearchMultiData.EventItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Uses the anchor page's prevKey plus one, else its nextKey minus one; for example,
        // prevKey 3 gives 4.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UniversalSearchMultiData.EventItem> {
        return try {
            val nextPage = params.key ?: 1
            val pageSize = 10

            // A failed result gives null, so !! throws NullPointerException, which the catch turns
            // into LoadResult.Error.
            val resultEventEntity = eventRepository.getPagingEventByBound(
                keyword = keyword,
                west = bbox.minLon.toDouble(),
                south = bbox.minLat.toDouble(),
                east = bbox.maxLon.toDouble(),
                north = bbox.maxLat.toDouble(),
                page = nextPage,
                size = pageSize
            ).getOrNull()!!

            // This is ceiling division: a total of 25 gives 3 pages, 30 gives 3, and 0 gives 0.
            totalPageNumber = if (resultEventEntity.total % pageSize != 0) {
                (resultEventEntity.total / pageSize) + 1
            } else {
                (resultEventEntity.total / pageSize)
            }

            LoadResult.Page(
                data = resultEventEntity.eventList.map {
                    it.toEventItem()
                },
                prevKey = if(nextPage > 1) {
                    nextPage - 1
                } else { null },
                nextKey = if(nextPage < totalPageNumber) {
                    nextPage + 1
                } else { null }
            )
        } catch (e: NullPointerException) {
            LoadResult.Error(e)
        }
    }
}
