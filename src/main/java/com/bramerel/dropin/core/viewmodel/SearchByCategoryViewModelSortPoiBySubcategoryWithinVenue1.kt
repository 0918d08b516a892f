/*
 * Loads every POI for the current category tab inside the current venue and publishes them,
 * sorted, to the view model's state. It first reads the total count, then fetches all pages in
 * parallel within the given scope. If the user's location is known and inside the venue, POIs in
 * the user's building are ordered by distance and the rest follow. Otherwise the whole list is
 * sorted alphabetically.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.utils.isIn
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.sortByAlphabet
import com.bramerel.dropin.core.utils.eventDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

internal class SearchByCategoryViewModelSortPoiBySubcategoryWithinVenue1(
    private val parent: CategoryInfo?,
    private val category: CategoryInfo,
    private val viewModel: SearchByCategoryViewModel,
    private val isLoadAll: Boolean,
    private val poiOrder: DIConfig.PoiOrder,
) {
    /**
     * Waits up to 3 seconds for a location; past that, currentLocation is null and the
     * alphabetical path is used.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // A subcategory search reports and loads by its parent's code when a parent exists.
        val categoryCode = (parent?.category ?: category.category)
        var keywords = viewModel.categoryRepository.getRealCategory(
            viewModel.currentTab.first,
            viewModel.currentTab.second,
        )
        // The collection event fires at most once per view model, and only when the category code
        // resolves to known info.
        if (!viewModel.isDataCollected) {
            val categoryInfo = viewModel.categoryRepository.getCategoryInfo(categoryCode)
            if (categoryInfo != null) {
                eventDispatcher.dispatchSearchByCategoryDataCollection(
                    viewModel.venue?.id.orEmpty(),
                    "",
                    categoryInfo.category,
                )
                viewModel.isDataCollected = true
            }
        }
        val currentLocation =
            withTimeoutOrNull(3_000) { viewModel.currentLocation(poiOrder = poiOrder) }
        val pois = try {
            val venue = checkNotNull(viewModel.venue)
            // Distance sorting needs both a floor id and a position inside the venue's bbox; a
            // location outside the venue falls back to alphabetical order.
            val needDistance =
                currentLocation?.floorId != null && isIn(currentLocation, venue.bbox)
            "sortPoiBySubcategoryWithinVenue needDistance:${needDistance}".logD(
                "SearchByCategoryViewModel",
            )
            // Load-all mode searches by the whole category code instead of the tab's resolved
            // keywords.
            if (isLoadAll) {
                keywords = categoryCode
            }
            // Page size 1 fetches only the total count, which sizes the parallel fetch.
            val result = viewModel.poiRepository.getRichPoiInVenueWithTotalCount(
                keywords = keywords,
                venueId = venue.id,
                pageNumber = 1,
                pageSize = 1,
            )
            val total = result.second
            // Integer division plus one, e.g. total 250 gives 3, total 200 gives 3 and total 0
            // gives 1.
            val maxPage: Int = total.floorDiv(100) + 1
            "sortPoiBySubcategoryWithinVenue total:${total} maxPage:${maxPage}".logD(
                "SearchByCategoryViewModel",
            )
            (if (!needDistance) {
                // 并行请求分页数据
                val deferredResults = (1..maxPage).map { number ->
                    scope.async {
                        viewModel.fetchPoisPage(number, keywords, venue)
                    }
                }
                // 收集所有结果
                val all = deferredResults.flatMap { it.await() }
                all.sortByAlphabet()
            } else {
                // 并行请求分页数据
                val deferredResults = (1..maxPage).map { number ->
                    scope.async {
                        viewModel.fetchRawPoisPage(
                            number,
                            keywords,
                            venue,
                            currentLocation!!,
                        )
                    }
                }
                // 收集所有结果
                val all = deferredResults.flatMap { it.await() }
                val currentBuilding =
                    viewModel.findCurrentBuilding(venue, currentLocation!!)
                // 当前建筑的，按楼层分组
                val currentBuildingPois =
                    all.filter { it.buildingId == currentBuilding.id }.groupBy {
                        it.floorId
                    }
                // Only the current building's POIs are distance-sorted, grouped by floor relative
                // to the user's floor.
                val onFloorPois = viewModel.sortByDistanceWithinBuilding(
                    currentBuildingPois,
                    currentLocation.floorId!!,
                    currentBuilding.floors,
                )
                // 当前建筑的按距离排好序，其余的追加在后面
                onFloorPois + (all - onFloorPois)
            }).let { viewModel.poiFilter(it) }
        } catch (e: Exception) {
            // A null venue fails checkNotNull here too, and any failure other than cancellation
            // yields an empty list.
            if (e is CancellationException) throw e
            e.logE("SearchByCategoryViewModel", e)
            viewModel.sendNotLoading(e.message)
            emptyList()
        }
        // A cancelled search leaves the state unchanged, so a newer search is not overwritten.
        if (scope.isActive) {
            viewModel._state.update {
                viewModel.sendNotLoading()
                it.copy(
                    tabs = viewModel.tabs,
                    currentTabIndex = viewModel.currentTabIndex,
                    pois = pois,
                    selectedFloorId = pois.getOrNull(0)?.floorId,
                    currentFloorId = currentLocation?.floorId,
                )
            }
        }
    }
}
