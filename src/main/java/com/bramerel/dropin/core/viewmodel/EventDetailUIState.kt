/*
 * Holds the immutable UI state for an event detail view: an optional event summary plus location,
 * floor, POIs and display flags. Every field has a default, so a blank instance can be built and
 * later changed with copy.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.Poi

data class EventDetailUIState(
    val event: EventData? = null,
    val latlng: Pair<Double, Double>? = null,
    val floorInfo: String? = null,
    val pois: List<Poi> = emptyList(),
    val isOpen: Boolean? = null,
    val isPH: Boolean = false,
    val isShowDate: Boolean = false,
    val isShowTime: Boolean = false,
) {
    /**
     * Text fields default to empty strings rather than null, and rawData keeps the source Event
     * alongside them.
     */
    data class EventData(
        val id: String = "",
        val title: String = "",
        val address: String? = null,
        val description: String = "",
        val date: String = "",
        val time: String = "",
        val zoneId: String = "",
        val photos: List<Event.Banner>? = emptyList(),
        val videoUrl: String? = null,
        val hasContact: Boolean = false,
        val rawData: Event? = null
    )
}
