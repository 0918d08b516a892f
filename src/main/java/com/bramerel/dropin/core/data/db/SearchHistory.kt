package com.bramerel.dropin.core.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.bramerel.dropin.core.data.remote.model.Poi

/**
 * Data class to store search history in db.
 */

@Entity(tableName = "searchHistory")
data class SearchHistory(
    @PrimaryKey var poiId: String,
    var poi: Poi,
    var buildingName: String,
    var addTime: Long
)
