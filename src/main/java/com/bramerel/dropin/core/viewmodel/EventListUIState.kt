/*
 * Holds a list of events for display and splits it into a leading item and the rest.
 */
package com.bramerel.dropin.core.viewmodel

import com.bramerel.dropin.core.data.remote.model.Event

data class EventListUIState(
    val eventDatas: List<EventData> = emptyList(),
) {
    /**
     * Null when the list is empty.
     */
    val firstEventData = eventDatas.firstOrNull()

    /**
     * Empty for lists of zero or one.
     */
    val remainingEventDatas = eventDatas.run { drop(1) }

    data class EventData(
        val id: String = "",
        val image: String? = null,
        val video: String? = null,
        val title: String = "",
        val address: String? = null,
        val description: String = "",
        val rawData: Event,
    )
}
