/*
 * Declares PoiRepository: POIs from the map server by id, in a venue, building or bounds (with
 * total counts), nearest to a point, and the configured recommended POI ids. Also wraps the
 * WithTotalCount POI queries of PoiRepository for callers that need only the list: each
 * passes its arguments on and returns the first element of the pair.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.utils.sortByAlphabet
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult

private const val TAG = "PoiRepository"

interface PoiRepository {

    suspend fun getAllPoisInBuildingsWithDistance(category: String, keyword: String, buildingId: String, center: LatLng, offset: Int, page: Int): List<Poi>

    suspend fun getPoisByBound(keyword: String, latLngBounds: LatLngBounds, page: Int, pageCapacity: Int): List<PoiInfo?>

    suspend fun getPoiResultByBound(keyword: String, latLngBound: LatLngBounds, curPage: Int, pageSize: Int): PoiResult?

    fun getRecommendPoiIds(): List<String>?

    suspend fun getRichPoiInVenueWithTotalCount(category: String, keyword: String, venueId: String, offset: Int, page: Int): Pair<List<Poi>, Int>

    suspend fun getRichPoiInBuildingWithTotalCount(category: String, keyword: String, buildingId: String, offset: Int, page: Int): Pair<List<Poi>, Int>

    suspend fun getPoisInBoundWithTotalCount(category: String = "", keyword: String, bounds: LatLngBounds, offset: Int, page: Int): Pair<List<Poi>, Int>

    suspend fun getPoisInVenueWithDistance(category: String, keyword: String, venueId: String, center: LatLng, offset: Int, page: Int): List<Poi>

    suspend fun getRichPoiById(id: String): Result<Poi>

    suspend fun getRichPoiByIds(vararg ids: String): Result<List<Poi>>
}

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

/**
 * Every POI of a category in a building: a one-item page reads the total, then pages of 100 are
 * fetched in turn. The alphabetical order sorts by default name; otherwise the server's order is
 * kept (distance needs the user's location, which the caller sorts by).
 */
suspend fun PoiRepository.searchPoiByCategoryInBuilding(
    buildingId: String,
    categoryId: String,
    poiOrder: DIConfig.PoiOrder,
): List<Poi> {
    val total = getRichPoiInBuildingWithTotalCount(categoryId, "", buildingId, 1, 1).second
    val pois = (1..total.floorDiv(100) + 1).flatMap { getRichPoiInBuilding(categoryId, "", buildingId, 100, it) }
    return if (poiOrder is DIConfig.PoiOrder.OrderByAlphabet) pois.sortByAlphabet() else pois
}

/**
 * Every POI of a category in a venue, paged and ordered as [searchPoiByCategoryInBuilding].
 */
suspend fun PoiRepository.searchPoiByCategoryInVenue(
    venueId: String,
    categoryId: String,
    poiOrder: DIConfig.PoiOrder,
): List<Poi> {
    val total = getRichPoiInVenueWithTotalCount(categoryId, "", venueId, 1, 1).second
    val pois = (1..total.floorDiv(100) + 1).flatMap { getPoisInVenue(categoryId, "", venueId, 100, it) }
    return if (poiOrder is DIConfig.PoiOrder.OrderByAlphabet) pois.sortByAlphabet() else pois
}
