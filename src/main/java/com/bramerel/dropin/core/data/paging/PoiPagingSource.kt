/*
 * Loads POI search results one page at a time within latLngBounds that match the keyword. Each POI
 * becomes a list item labelled with the localized name of its venue, looked up in region through
 * the venue repository, and with the isPHToday flag. The page count from each response decides
 * whether another page follows.
 */
package com.bramerel.dropin.core.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.getMultiLanguageName
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.dropin.core.viewmodel.toPoiItem
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds

class PoiPagingSource(
    private val venueRepository: VenueRepository,
    private val poiRepository: PoiRepository,
    private val keyword: String,
    private val region: String,
    private val isPHToday: Boolean,
    private val latLngBounds: LatLngBounds?
) : PagingSource<Int, UniversalSearchMultiData.PoiItem>() {

    /**
     * Set from the latest response total. It keeps its old value when the response is null.
     */
    private var totalPageNum = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UniversalSearchMultiData.PoiItem> {
        // Without bounds, no request is made and the load fails at once.
        if (latLngBounds == null) { return LoadResult.Error(NullPointerException("LatLngBound cannot be null.")) }
        // The initial load uses page 2. Since prevKey is null at page 2, no earlier page is ever
        // requested.
        val nextPage = params.key ?: 2
        val pageSize = 10

        val resultPoiEntity = poiRepository.getPoiResultByBound(
            keyword = keyword,
            latLngBound = latLngBounds,
            curPage = nextPage,
            pageSize = pageSize
        )

        if (resultPoiEntity != null) {
            // This is ceiling division: a totalNum of 21 with a page size of 10 gives 3 pages.
            totalPageNum = if (resultPoiEntity.totalNum % pageSize != 0) {
                (resultPoiEntity.totalNum / pageSize) + 1
            } else {
                (resultPoiEntity.totalNum / pageSize)
            }
        }

        return try {
            LoadResult.Page(
                data = resultPoiEntity!!.allPoi.map {
                    it.toPoiItem(
                        venueName = venueRepository.findVenueInWholeRegion(
                            region,
                            it.venueId.orEmpty()
                        )?.getMultiLanguageName(),
                        isPHToday = isPHToday
                    )
                },
                prevKey = if(nextPage > 2) { nextPage - 1 } else { null },
                nextKey = if(nextPage < totalPageNum) { nextPage + 1 } else { null }
            )
        } catch (e: NullPointerException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, UniversalSearchMultiData.PoiItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition)
        // Uses the same formula as the event source: prevKey plus one, else nextKey minus one.
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
}
