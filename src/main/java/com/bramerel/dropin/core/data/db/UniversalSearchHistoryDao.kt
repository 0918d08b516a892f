/*
 * Room DAO for the history table, with every call suspending. Each query sorts by search_time,
 * newest first, so updating searchTime moves an entry to the top.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UniversalSearchHistoryDao {

    /**
     * REPLACE overwrites any row with the same history_id and search_tag. The result holds one row
     * ID per argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg history: UniversalSearchHistory): List<Long>

    @Update
    suspend fun update(vararg history: UniversalSearchHistory)

    @Delete
    suspend fun delete(vararg history: UniversalSearchHistory)

    /**
     * Query all histories.
     */
    @Query("SELECT * FROM universal_search_history ORDER BY search_time DESC")
    suspend fun queryAllHistories(): List<UniversalSearchHistory>

    /**
     * Matches keyword as a substring anywhere in the stored name column, so an empty keyword
     * matches every non-null name.
     */
    @Query("SELECT * FROM universal_search_history WHERE name LIKE '%' || :keyword || '%' ORDER BY search_time DESC")
    suspend fun queryHistoriesByKeyword(keyword: String): List<UniversalSearchHistory>

    /**
     * This is an exact match, so rows with a null region never appear.
     */
    @Query("SELECT * FROM universal_search_history WHERE region == :region ORDER BY search_time DESC")
    suspend fun queryHistoriesInRegion(region: String): List<UniversalSearchHistory>

    @Query("DELETE FROM universal_search_history")
    suspend fun emptyTable()

}
