/*
 * Fetches one page of a building's POIs matching a category, with distances measured from a given
 * origin, through the search view model's POI repository.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.toLatLon
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint

internal context(searchByCategoryViewModel: SearchByCategoryViewModel)
suspend fun pagePoisWithDistance(
    page: Int,
    searchCategory: String,
    theBuilding: Building,
    currentLocation: RoutePlanningPoint?
): List<Poi> {
    logD("sortPoiBySubcategoryWithinBuilding query page:$page", "SearchByCategoryViewModel")
    // The origin must be non-null or the !! throws; currentLocation() returns non-null only under
    // distance ordering. Each page requests 100 POIs.
    return searchByCategoryViewModel.poiRepository.getAllPoisInBuildingsWithDistance(
        name = searchCategory,
        theBuildingId = theBuilding.buildingId,
        coordinate = currentLocation!!.toLatLon(),
        size = 100,
        page = page
    )
}
