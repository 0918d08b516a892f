/*
 * Loads every POI of a category inside the current building and publishes them to the view model's
 * state. It sends a data-collection event at most once per view model, then waits up to three
 * seconds for the user's location. A one-item request gives the total count, and every page is
 * then fetched at the same time. When the user is inside the building's bounds on a known floor,
 * the POIs are grouped by floor and sorted by distance; otherwise they are sorted alphabetically.
 * After filtering, the result goes into _state together with the tabs and the location's floor.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.utils.getEventDispatcher
import com.bramerel.dropin.core.utils.isIn
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.sortByAlphabet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun CoroutineScope.sortPoiBySubcategoryWithinBuilding(
    parent: CategoryInfo?,
    category: CategoryInfo,
    searchByCategoryViewModel: SearchByCategoryViewModel,
    isLoadAll: Boolean,
    poiOrder: DIConfig.PoiOrder,
) {
    // A parent's code takes precedence, so with parent "A" and category "B" the code is "A"; it is
    // used for the event and when isLoadAll is true.
    val categoryCode = parent?.category ?: category.category
    val realCategory = searchByCategoryViewModel.categoryRepository.getRealCategory(
        searchByCategoryViewModel.currentTab.first, searchByCategoryViewModel.currentTab.second
    )

    // The flag is set only when category info is found, so an unknown code sends no event and is
    // tried again on the next call.
    if (!searchByCategoryViewModel.isDataCollected) {
        val categoryInfo =
            searchByCategoryViewModel.categoryRepository.getCategoryInfo(categoryCode)
        categoryInfo?.let {
            getEventDispatcher().dispatchSearchByCategoryDataCollection(
                venueId = searchByCategoryViewModel.buildingInfo?.venueId ?: "",
                buildingId = searchByCategoryViewModel.buildingInfo?.buildingId ?: "",
                category = categoryInfo.category
            )
            searchByCategoryViewModel.isDataCollected = true
        }
    }
    // If no location arrives within 3000 ms this is null, needDistance becomes false, and the list
    // is sorted alphabetically.
    val currentLocationWithinBuilding =
        withTimeoutOrNull(3000) { currentLocationWithinBuilding(poiOrder, searchByCategoryViewModel) }
    val poisFilter = try {
        val buildingInfo = checkNotNull(searchByCategoryViewModel.buildingInfo)
        val needDistance = currentLocationWithinBuilding != null &&
                currentLocationWithinBuilding.floorId != null &&
                isIn(currentLocationWithinBuilding, buildingInfo.bbox)
        "sortPoiBySubcategoryWithinBuilding needDistance:${needDistance}".logD("SearchByCategoryViewModel")
        // a page size of 1 is enough to read the total count
        val (_, total) = searchByCategoryViewModel.poiRepository.getRichPoiInBuildingWithTotalCount(
            categoryId = if (isLoadAll) categoryCode else realCategory,
            buildingId = buildingInfo.buildingId,
            pageNum = 1,
            pageSize = 1
        )
        // Pages hold 100 items, so a total of 250 gives 3 pages, a total of 200 also gives 3 (the
        // last is empty), and 0 gives 1.
        val maxPage = total.floorDiv(100) + 1
        "sortPoiBySubcategoryWithinBuilding total:${total} maxPage:${maxPage}".logD("SearchByCategoryViewModel")
        val pois = if (needDistance) {
            // Each page is a child coroutine of the receiver scope; flatMap awaits them in page
            // order, so the pages are joined in sequence.
            val list = (1..maxPage).map {
                async {
                    poisPageDistance(
                        it,
                        searchByCategoryViewModel,
                        if (isLoadAll) categoryCode else realCategory,
                        buildingInfo,
                        currentLocationWithinBuilding
                    )
                }
            }.flatMap { it.await() }
            //group by floorId
            val gList = list.groupBy { it.floorId }
            // needDistance is true only when the location and its floorId are non-null, so both !!
            // assertions hold here.
            searchByCategoryViewModel.sortByDistanceWithinBuilding(
                gList,
                currentLocationWithinBuilding!!.floorId!!,
                buildingInfo.floors
            )
        } else {
            (1..maxPage).map {
                async {
                    poisPageAlphabet(
                        it,
                        searchByCategoryViewModel,
                        if (isLoadAll) categoryCode else realCategory,
                        buildingInfo
                    )
                }
            }
                .flatMap { it.await() }
                .sortByAlphabet()
        }
        //filter pois
        searchByCategoryViewModel.poiFilter(pois)
    } catch (e: Exception) {
        // Any failure other than cancellation, including a null buildingInfo, ends loading with the
        // error message and leaves an empty list, which is still published below.
        if (e is CancellationException) throw e
        e.logE("SearchByCategoryViewModel", e)
        searchByCategoryViewModel.sendNotLoading(e.message)
        emptyList()
    }
    //send result
    if (isActive) {
        // MutableStateFlow.update may rerun this lambda on contention, so sendNotLoading can be
        // called more than once.
        searchByCategoryViewModel._state.update {
            searchByCategoryViewModel.sendNotLoading()
            it.copy(
                tabs = searchByCategoryViewModel.tabs,
                currentTabIndex = searchByCategoryViewModel.currentTabIndex,
                poiList = poisFilter,
                fitBoundByPoi = if (poisFilter.isNotEmpty()) poisFilter[0].floorId else null,
                currentLocation = currentLocationWithinBuilding?.floorId
            )
        }
    }
}
