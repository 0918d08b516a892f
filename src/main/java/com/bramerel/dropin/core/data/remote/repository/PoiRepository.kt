/*
 * Wraps the WithTotalCount POI queries of PoiRepository for callers that need only the list: each
 * passes its arguments on and returns the first element of the pair.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.data.remote.model.Poi

private const val TAG = "PoiRepository"

suspend fun PoiRepository.getPoisInVenue(
    category: String = "",
    keyword: String = "",
    venueId: String,
    offset: Int,
    page: Int,
): List<Poi> {
    // Arguments go by position, and category and keyword are both strings, so a mismatch in order
    // would still compile.
    return getRichPoiInVenueWithTotalCount(
        category,
        keyword,
        venueId,
        offset,
        page
    ).first
}

suspend fun PoiRepository.getRichPoiInBuilding(
    category: String = "",
    keyword: String = "",
    buildingId: String,
    offset: Int,
    page: Int,
): List<Poi> {
    return getRichPoiInBuildingWithTotalCount(
        category,
        keyword,
        buildingId,
        offset,
        page
    ).first
}
