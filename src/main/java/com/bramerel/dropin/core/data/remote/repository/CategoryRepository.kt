/*
 * POI categories: the category tree, those found in a venue, building or floor, their display
 * names, and the configured recommended and floor-selector categories.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.StringsWithLanguage
import com.bramerel.dropin.core.data.remote.model.CategoryGroup
import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

/**
 * Calls returning Result give failure as a value. The find and info calls return a nullable
 * CategoryInfo or CategoryTreeResult instead. Categories travel as Pair<String, String>.
 */
interface CategoryRepository {

    suspend fun findCategoryInBuilding(buildingId: String, category: String): CategoryInfo?

    suspend fun findCategoryInVenue(venueId: String, category: String): CategoryInfo?

    suspend fun findParentCategoryInBuilding(buildingId: String, category: String): CategoryInfo?

    suspend fun findParentCategoryInInVenue(venueId: String, category: String): CategoryInfo?

    suspend fun getAllSearchCategoryInBuilding(buildingId: String): List<CategoryInfo>

    /**
     * The venue form takes a whole Venue while the building form takes only an id.
     */
    suspend fun getAllSearchCategoryInVenue(venue: Venue): List<CategoryInfo>

    suspend fun getCategoriesByBound(keyword: String, bbox: Bbox): List<CategoryGroup>

    /**
     * Returns a pair of the names in several languages and a single String.
     */
    suspend fun getCategoryDisplayName(realName: String): Pair<StringsWithLanguage, String>

    suspend fun getCategoryInfo(realName: String): CategoryTreeResult?

    suspend fun getCategoryInfoInBuilding(buildingId: String, category: Pair<String, String>): CategoryInfo?

    suspend fun getCategoryInfoInVenue(venue: Venue, category: Pair<String, String>): CategoryInfo?

    suspend fun getDisplayNameForPoiScreen(category: String): String

    /**
     * Not suspend, unlike most members here, so it and getRecommendCategories can be called
     * outside a coroutine.
     */
    fun getFloorSelectorCategories(): List<String>

    suspend fun getNeedToShowCategoryInBuilding(buildingId: String): List<CategoryInfo>

    suspend fun getNeedToShowCategoryInVenue(venue: Venue): List<CategoryInfo>

    suspend fun getPoiCategoriesInBuilding(buildingId: String): Result<Set<Pair<String, String>>>

    /**
     * Each FloorInfo is paired with a list of category strings.
     */
    suspend fun getPoiCategoriesInBuildingByFloor(buildingId: String, floors: List<FloorInfo>): Result<List<Pair<FloorInfo, List<String>>>>

    suspend fun getPoiCategoriesInVenue(venue: VenueInfo): Result<Set<Pair<String, String>>>

    /**
     * Goes the other way from the display-name calls, taking a display name and an id and giving
     * back a category string.
     */
    suspend fun getRealCategory(displayName: String, id: String): String

    fun getRecommendCategories(): List<String>

    /**
     * An overload of the earlier getPoiCategoriesInVenue. That one takes the map SDK's VenueInfo,
     * this one the remote Venue model.
     */
    suspend fun getPoiCategoriesInVenue(venue: Venue): Result<Set<Pair<String, String>>>
}
