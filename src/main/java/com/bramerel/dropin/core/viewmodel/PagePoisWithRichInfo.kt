/*
 * Fetches one page of a building's POIs matching a category through the repository's rich-POI
 * query; unlike the distance variant it needs no origin.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.repository.getRichPoiInBuilding
import com.bramerel.dropin.core.utils.logD

internal context(searchByCategoryViewModel: SearchByCategoryViewModel)
suspend fun pagePoisWithRichInfo(
    page: Int,
    searchCategory: String,
    theBuilding: Building
): List<Poi> {
    logD("sortPoiBySubcategoryWithinBuilding query page:$page", "SearchByCategoryViewModel")
    // Each page requests 100 POIs.
    return searchByCategoryViewModel.poiRepository.getRichPoiInBuilding(
        name = searchCategory,
        theBuildingId = theBuilding.buildingId,
        size = 100,
        page = page
    )
}
