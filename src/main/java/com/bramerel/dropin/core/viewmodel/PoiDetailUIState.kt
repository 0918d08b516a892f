/*
 * Immutable POI detail state: the POI, category text, building, isPHToday flag and events, each
 * null, false or empty by default.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi

data class PoiDetailUIState(
    val poiInfo: Poi? = null,
    val categoryString: String? = null,
    val buildingInfo: Building? = null,
    val isPHToday: Boolean = false,
    val events: List<Event> = emptyList(),
)
