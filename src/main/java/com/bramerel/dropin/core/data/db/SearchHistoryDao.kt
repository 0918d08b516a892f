/*
 * Room data access for two tables: searchHistory, keyed by poiId, and keyword_search_history,
 * keyed by (id, tag). Every method suspends, so callers run them from coroutines. Both inserts
 * replace a row with the same key instead of failing, and both loads return rows newest first.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchHistory(vararg searchHistories: SearchHistory): List<Long>

    @Delete
    suspend fun deleteSearchHistory(vararg searchHistories: SearchHistory)

    @Query("SELECT * FROM searchHistory order by addTime desc")
    suspend fun loadRecentHistories(): List<SearchHistory>

    @Query("DELETE FROM searchHistory")
    suspend fun emptyTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKeywordSearchHistory(vararg history: KeywordSearchHistory)

    @Query("SELECT * FROM keyword_search_history ORDER BY search_time DESC")
    suspend fun loadRecentKeywordHistories(): List<KeywordSearchHistory>

    @Delete
    suspend fun deleteKeywordSearchHistory(vararg history: KeywordSearchHistory)

    /**
     * Matches rows by (id, tag); arguments with no matching row change nothing.
     */
    @Update
    suspend fun updateKeywordSearchHistory(vararg history: KeywordSearchHistory)

    @Query("DELETE FROM keyword_search_history")
    suspend fun emptyKeywordHistoryTable()
}
