/*
 * Loads a venue's events through EventRepository and turns each one into display-ready
 * EventListUIState.EventData, published through a read-only StateFlow. getEventsByVenueId runs in
 * viewModelScope. It signals loading through the BaseViewModel helpers, maps the results with the
 * private extension, and writes the list into state only while the coroutine is still active. A
 * failed fetch becomes an empty list, so the UI sees no events rather than an error.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getNameWithLocale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EventListViewModel(
    app: Application,
    private val eventRepository: EventRepository
) : BaseViewModel(app) {

    /**
     * Only this class can write the state; each update copies the current value, so fields other
     * than events keep their values.
     */
    private val _state = MutableStateFlow(EventListUIState())
    val state: StateFlow<EventListUIState> = _state.asStateFlow()

    private fun List<Event>.toEventDatas(): List<EventListUIState.EventData> {
        return map { event ->
            val coverImg = event.banners?.firstOrNull()?.mediumPhoto ?: ""
            val venueCoverImg = coverImg.getFullEventPhotoUrl()

            val videoUrl = event.videos?.firstOrNull()?.url ?: ""
            val eventDetailVideoUrl = videoUrl.getFullEventPhotoUrl()

            val eventTitle = event.getNameWithLocale()
            val firstLocation = event.locations.firstOrNull()
            // The subtitle is the localized address at the first location's level, but only when a
            // first location exists and its type is not "OUTDOOR"; an event with no locations or
            // an OUTDOOR first location gets null.
            val eventSubtitle = if (firstLocation != null && firstLocation.type != "OUTDOOR") {
                event.getAddressWithLocale(firstLocation.level)
            } else {
                null
            }
            val eventLocationDescription = event.getDescriptionWithLocale()
            EventListUIState.EventData(
                id = event.id,
                image = venueCoverImg,
                video = eventDetailVideoUrl,
                title = eventTitle,
                address = eventSubtitle,
                description = eventLocationDescription,
                rawData = event
            )
        }
    }

    fun getEventsByVenueId(venueId: String) {
        // An empty id returns before launching, so neither loading nor the event list changes.
        if (venueId.isEmpty()) {
            return
        }
        viewModelScope.launch {
            sendLoading()
            val events =
                eventRepository.getEventByVenueId(venueId).getOrElse { emptyList() }
            val eventDatas = events.toEventDatas()

            // If the scope was cancelled during the fetch, neither the state nor the loading flag
            // is touched.
            if (isActive) {
                _state.update {
                    it.copy(eventDatas = eventDatas)
                }
                sendNotLoading()
            }
        }
    }
}
