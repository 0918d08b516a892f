/*
 * Serves search history by passing writes and full reads to two Room DAOs and doing venue or
 * building filtering in memory. Recent-history lookups fetch the DAO's whole list, filter by id
 * and keep the first ten. Venue keyword lookups also store their result in an LRU cache, which
 * findKeywordSearchHistoryByVenueId reads.
 */
package com.bramerel.dropin.core.data.db

import androidx.collection.LruCache

internal class DBRepositoryImpl(db: DropInDb) : DBRepository {
    private val searchHistoryDao = db.searchHistoryDao()
    private val universalSearchHistoryDao = db.universalSearchHistoryDao()

    /**
     * Holds the filtered lists of at most 10 venues; the least recently used venue is dropped
     * first.
     */
    private val keywordHistoryCache = LruCache<String, List<KeywordSearchHistory>>(10)

    override suspend fun findKeywordSearchHistoryByVenueId(venueId: String): List<KeywordSearchHistory>? {
        // Returns null until loadRecentKeywordHistoriesInVenue has run for this venue; inserts and
        // updates do not refresh the cache, so this reflects the last venue load.
        return keywordHistoryCache[venueId]
    }

    override suspend fun insertKeywordSearchHistory(vararg history: KeywordSearchHistory) {
        searchHistoryDao.insertKeywordSearchHistory(*history)
    }

    override suspend fun insertSearchHistory(vararg searchHistories: SearchHistory) {
        searchHistoryDao.insertSearchHistory(*searchHistories)
    }

    override suspend fun insertUniversalSearchHistory(vararg history: UniversalSearchHistory) {
        universalSearchHistoryDao.insert(*history)
    }

    override suspend fun loadAllUniversalSearchHistories(): List<UniversalSearchHistory> {
        return universalSearchHistoryDao.queryAllHistories()
    }

    override suspend fun loadAllUniversalSearchHistoriesInRegion(region: String): List<UniversalSearchHistory> {
        return universalSearchHistoryDao.queryHistoriesInRegion(region)
    }

    override suspend fun loadRecentHistories(venueId: String): List<SearchHistory> {
        // Filtering happens after the query, so the DAO's ordering decides which ten are kept, and
        // fewer than ten come back when other venues fill the list.
        return searchHistoryDao.loadRecentHistories()
            .filter { it.poi.venueId == venueId }
            .take(10)
    }

    // Falls back to the POI's building when the history has no building id of its own
    override suspend fun loadRecentKeywordHistoriesInBuilding(buildingId: String): List<KeywordSearchHistory> {
        return searchHistoryDao.loadRecentKeywordHistories()
            .filter {  if (it.buildingId.isEmpty()) it.poi?.buildingId == buildingId else it.buildingId == buildingId }
            .take(10)
    }

    // Falls back to the POI's venue when the history has no venue id of its own; the result is cached per venue
    override suspend fun loadRecentKeywordHistoriesInVenue(venueId: String): List<KeywordSearchHistory> {
        return searchHistoryDao.loadRecentKeywordHistories()
            .filter { if (it.venueId.isEmpty()) it.poi?.venueId == venueId else it.venueId == venueId }
            .take(10)
            .also { keywordHistoryCache.put(venueId, it) }
    }

    override suspend fun updateKeywordHistories(vararg history: KeywordSearchHistory) {
        searchHistoryDao.updateKeywordSearchHistory(*history)
    }

    override suspend fun updateUniversalSearchHistory(vararg history: UniversalSearchHistory) {
        universalSearchHistoryDao.update(*history)
    }


}
