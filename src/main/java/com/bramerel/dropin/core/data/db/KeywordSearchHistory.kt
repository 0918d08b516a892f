/*
 * Describes one Room row of keyword search history, keyed by the pair (id, tag), so one id may
 * repeat under different tags. Nested CategoryInfo, Event, Poi and Building values each fill a
 * single column and need type converters to be stored. The id defaults to creation time in
 * milliseconds.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi

/**
 * Data class to store keyword search history in db.
 */

@Entity(primaryKeys = ["id", "tag"], tableName = "keyword_search_history")
data class KeywordSearchHistory(
    @ColumnInfo(name = "building_name")
    var buildingName: String? = "",
    @ColumnInfo(name = "category_info")
    var categoryInfo: CategoryInfo? = null,
    @ColumnInfo(name = "event_id")
    var eventId: String? = "",
    @ColumnInfo(name = "event")
    var event: Event? = null,
    @ColumnInfo(name = "poi_id")
    var poiId: String? = "",
    @ColumnInfo(name = "poi")
    var poi: Poi? = null,
    @ColumnInfo(name = "search_time")
    var searchTime: Long,
    @ColumnInfo(name = "search_type")
    val searchType: Int,
    @ColumnInfo(name = "tag")
    val tag: String,
    @ColumnInfo(name = "venue_id")
    var venueId: String = "",
    @ColumnInfo(name = "building_id")
    var buildingId: String = "",
    @ColumnInfo(name = "building")
    var building: Building? = null,
    @ColumnInfo(name = "id")
    val id: Long = System.currentTimeMillis(),
) {

    /**
     * Refreshes only searchTime, not id, so the key stays the same; saving the row with
     * updateKeywordSearchHistory then moves it to the top of the newest-first keyword list.
     */
    fun updateSearchTime(){
        searchTime = System.currentTimeMillis()
    }
}
