/*
 * Loads venue search results for a keyword and optional map bounds one page at a time for the
 * Paging library. load fetches a page of 10 from VenueRepository and works out the page count from
 * the reported total. It then returns the mapped items with their previous and next keys.
 * totalPageNum is set by each load and read in that same call to decide whether a next key exists.
 * getRefreshKey turns a scroll position back into a page key.
 */
package com.bramerel.dropin.core.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.viewmodel.UniversalSearchMultiData
import com.bramerel.dropin.core.viewmodel.toVenueItem
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds

class VenuePagingSource(
    private val venueRepository: VenueRepository,
    private val keyword: String,
    private val latLngBounds: LatLngBounds?,
) : PagingSource<Int, UniversalSearchMultiData.VenueItem>() {
    private var totalPageNum = 0
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UniversalSearchMultiData.VenueItem> {
        // With no key the first load requests page 2, and page 2 never gets a previous key.
        val page = params.key ?: 2
        var pageSize = 10

        val result = venueRepository.searchVenueByBounds(keyword, latLngBounds, page, pageSize)

        result?.apply {
            // Rounds up, so totalNum 25 gives 3 pages and totalNum 30 also gives 3.
            if (totalNum % pageSize != 0) {
                totalPageNum = (totalNum / pageSize) + 1
            } else {
                totalPageNum = totalNum / pageSize
            }
        }

        return try {

            // A null result or list fails at the !! with a NullPointerException, which the catch
            // turns into LoadResult.Error instead of a crash.
            LoadResult.Page(
                result?.venueInfoList?.map {
                    it.toVenueItem()
                }!!,
                if (page <= 2) null else page - 1,
                if (page >= totalPageNum) null else page + 1
            )
        } catch (e: NullPointerException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, UniversalSearchMultiData.VenueItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Adding one to the previous key, or subtracting one from the next key, recovers the
            // anchor page's own key.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
