/*
 * Holds one immutable snapshot of the search-by-input results and related flags, with an empty
 * default for every field.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.beans.CategoryInfo
import com.bramerel.dropin.core.beans.EventData
import com.bramerel.dropin.core.data.db.KeywordSearchHistory
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue

/**
 * Since every parameter has a default, SearchByInputUIState() gives a state with no venue, empty
 * lists and all flags false; copy() changes only the fields it names.
 */
data class SearchByInputUIState(
    val currentVenue: Venue? = null,
    val histories: List<KeywordSearchHistory> = emptyList(),
    val pois: List<Poi> = emptyList(),
    val buildings: List<Building> = emptyList(),
    val categories: List<CategoryInfo> = emptyList(),
    val events: List<EventData> = emptyList(),
    val needMoreEvent: Boolean = false,
    val needMoreCategory: Boolean = false,
    val needMoreLocation: Boolean = false,

    val isPHToday : Boolean = false,
)
