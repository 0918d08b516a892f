/*
 * Immutable state for searching by category: tab string pairs with the selected tab index, the
 * listed POIs and buildings, and optional floor and selection values.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.Venue

data class SearchByCategoryUIState(
    val titleName: String = "",
    val tabs: List<Pair<String, String>> = emptyList(),
    val currentTabIndex: Int = 0,
    val poiList: List<Poi> = emptyList(),
    val buildings: List<Venue.Building> = emptyList(),
    val selectInfo: String? = null,
    val currentFloorId: String? = null,
    val isPHToday: Boolean = false
)
