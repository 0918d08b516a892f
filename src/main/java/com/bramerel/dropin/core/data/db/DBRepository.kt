/*
 * The search history kept on the device: keyword histories per venue or building, the older
 * search histories per venue, and the universal search histories per region.
 */
package com.bramerel.dropin.core.data.db

interface DBRepository {

    suspend fun findKeywordSearchHistoryByVenueId(venueId: String): List<KeywordSearchHistory>?

    suspend fun insertKeywordSearchHistory(vararg history: KeywordSearchHistory)

    suspend fun insertSearchHistory(vararg searchHistories: SearchHistory)

    suspend fun insertUniversalSearchHistory(vararg history: UniversalSearchHistory)

    suspend fun loadAllUniversalSearchHistories(): List<UniversalSearchHistory>

    suspend fun loadAllUniversalSearchHistoriesInRegion(region: String): List<UniversalSearchHistory>

    suspend fun loadRecentHistories(venueId: String): List<SearchHistory>

    suspend fun loadRecentKeywordHistoriesInBuilding(buildingId: String): List<KeywordSearchHistory>

    suspend fun loadRecentKeywordHistoriesInVenue(venueId: String): List<KeywordSearchHistory>

    suspend fun updateKeywordHistories(vararg history: KeywordSearchHistory)

    suspend fun updateUniversalSearchHistory(vararg history: UniversalSearchHistory)
}
