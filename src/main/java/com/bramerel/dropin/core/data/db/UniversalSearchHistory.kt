/*
 * Room entity for one universal search history row. Its key is history_id plus search_tag, so one
 * timestamp can hold several rows with different tags. Each row type fills only its own group of
 * columns (category, poi, venue or event), and the rest stay null. searchTime starts equal to
 * historyId and is the only mutable field; the DAO sorts by it. rawData keeps the source model as
 * JSON, which the conversion functions decode.
 */
package com.bramerel.dropin.core.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.bramerel.dropin.api.constant.IconUrls
import com.bramerel.dropin.core.data.remote.model.Address
import com.bramerel.dropin.core.data.remote.model.StringWithLocale

/**
 *
 * @param historyId timestamp
 * @param rawData JSON of the source model the item was built from
 *
 */
@Entity(tableName = "universal_search_history", primaryKeys = ["history_id", "search_tag"])
data class UniversalSearchHistory(
    @ColumnInfo(name = "history_id")
    val historyId: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "search_tag")
    val searchTag: String,
    @ColumnInfo(name = "search_type")
    val searchType: Int,
    @ColumnInfo(name = "search_time")
    var searchTime: Long = historyId,
    @ColumnInfo(name = "raw_data")
    val rawData: String = "",

    // common parts
    @ColumnInfo(name = "name")
    val name: StringWithLocale?,
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null,
    @ColumnInfo(name = "icon_url")
    val iconUrl: IconUrls? = null,
    // category
    @ColumnInfo(name = "category")
    val category: String? = null,
    // poi
    @ColumnInfo(name = "venue_id")
    val venueId: String? = null,
    @ColumnInfo(name = "venue_name")
    val venueName: StringWithLocale? = null,
    @ColumnInfo(name = "building_id")
    val buildingId: String? = null,
    @ColumnInfo(name = "building_name")
    val buildingName: StringWithLocale? = null,
    @ColumnInfo(name = "floor")
    val floor: String? = null,
    // venue
    @ColumnInfo(name = "address")
    val address: Address? = null,
    @ColumnInfo(name = "region")
    val region: String? = null,
    @ColumnInfo(name = "country")
    val country: String? = null,
    // event
    @ColumnInfo(name = "location_id")
    val locationId: String? = null,
) {

    /**
     * Changes only the in-memory copy, so the caller must write it back with update or insert
     * before the new order shows. historyId is untouched, so the row keeps its key.
     */
    fun updateSearchTime(){
        searchTime = System.currentTimeMillis()
    }

}
