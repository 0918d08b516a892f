/*
 * Starts a category search scoped to either a building or a venue, filling view-model fields and
 * UI state before handing off to tab fetching and POI sorting. A non-null buildingId always takes
 * the building path; otherwise venueId is required. Each path loads the place's details, counts
 * matching POI categories, resolves the category and its parent, checks the place's PH state, then
 * updates _state. If the category can't be resolved, the search stops before any state update.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.R
import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.utils.getBuildingNameWithLocale
import com.bramerel.dropin.core.utils.nameWithLocale
import kotlinx.coroutines.flow.update

/**
 * category.first is the key for the category lookup, while the whole pair goes to the parent
 * lookup.
 */
internal suspend fun SearchByCategoryViewModel.startSearch(buildingId: String?, venueId: String?, category: Pair<String, String>) {
    val parentCategory: CategoryInfo?
    if (buildingId != null) {
        // start building related category search
        buildingInfo = buildingRepository.getBuildingDetailById(buildingId).getOrNull()
        // This runs before the category lookup, so it still runs when the lookup below returns
        // early.
        val searchedNumber = searchPoiCategoriesInBuilding(buildingId)
        categoryInfo = categoryRepository.findCategoryInBuilding(buildingId, category.first)
        // Returning here leaves _state untouched, though buildingInfo has already been assigned.
        if (categoryInfo == null) return
        parentCategory = findParentCategoryByBuilding(buildingId, category)
        if (parentCategory != null) {
            categoryInfo?.parent = parentCategory
        }

        // check is building in PH time
        val currentTime = getDateTime()
        // A failed check counts as false rather than propagating the error.
        val isOpen = buildingRepository.checkBuildingRegionPHState(buildingId, currentTime)
            .getOrDefault(false)

        // update building and category info to UI
        _state.update {
            it.copy(
                categoryName = app.resources.getString(
                    R.string.category_at_building,
                    parentCategory?.title?.nameWithLocale ?: categoryInfo!!.title.nameWithLocale,
                    buildingInfo?.let { building -> getBuildingNameWithLocale(building) },
                ),
                buildingList = buildingInfo?.let { building -> listOf(building.toVenueBuilding()) }
                    ?: emptyList(),
                buildingPHState = isOpen,
            )
        }

        // Tabs are fetched before sorting, and both receive the same category and parent.
        fetchCategoryTabs(categoryInfo!!, parentCategory, searchedNumber)
        sortPoiBySubcategoryWithinBuilding(categoryInfo!!, parentCategory)
    } else {
        // start venue related category search
        checkNotNull(venueId)
        // A failed fetch leaves venue null, which later yields an empty buildingList.
        venue = venueRepository.getVenueDetail(venueId).getOrNull()
        val searchedNumber = searchPoiCategoriesInVenue(venue)
        categoryInfo = categoryRepository.findCategoryInVenue(venueId, category.first)
        if (categoryInfo == null) return
        parentCategory = findParentCategoryByVenue(venueId, category)
        if (parentCategory != null) {
            categoryInfo?.parent = parentCategory
        }

        // check is venue in PH time
        val currentTime = getDateTime()
        val isOpen = venueRepository.checkVenueRegionPHState(venueId, currentTime)
            .getOrDefault(false)

        // update building and category info to UI
        _state.update {
            it.copy(
                categoryName = parentCategory?.title?.nameWithLocale?: categoryInfo!!.title.nameWithLocale,
                buildingList = venue?.buildings ?: emptyList(),
                buildingPHState = isOpen,
            )
        }

        fetchCategoryTabs(categoryInfo!!, parentCategory, searchedNumber)
        sortPoiBySubcategoryWithinVenue(categoryInfo!!, parentCategory)
    }
}
