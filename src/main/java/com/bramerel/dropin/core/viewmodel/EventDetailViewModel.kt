/*
 * Loads one event by id and exposes it, with its points of interest, venue holiday state and
 * display flags, as a single StateFlow of EventDetailUIState. getEventsByEventId is the entry
 * point: it fetches the event, then starts a separate POI fetch and derives open status, location
 * and date or time visibility. Each coroutine merges only its own fields into the shared state
 * through update, so the POI result and the event result can land in either order without
 * overwriting each other.
 */
package com.bramerel.dropin.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.bramerel.dropin.R
import com.bramerel.dropin.api.constant.getFullEventPhotoUrl
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.repository.EventRepository
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.getAddressWithLocale
import com.bramerel.dropin.core.utils.getDescriptionWithLocale
import com.bramerel.dropin.core.utils.getEventOpenStatus
import com.bramerel.dropin.core.utils.getNameWithLocale
import com.bramerel.dropin.core.utils.inDateInterval
import java.util.Calendar
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EventDetailViewModel(
    app: Application,
    private val eventRepository: EventRepository,
    private val poiRepository: PoiRepository,
    private val venueRepository: VenueRepository,
) : BaseViewModel(app) {

    /**
     * Only this class writes the state; the UI reads it through the read-only view below.
     */
    private val _state = MutableStateFlow(EventDetailUIState())
    val state: StateFlow<EventDetailUIState> = _state.asStateFlow()

    /**
     * A null event or null POI list returns before launching, so pois keeps its previous value; a
     * failed fetch stores an empty list instead.
     */
    private fun fetchPoiDatas(data: Event?) {
        val poiIds = data?.pois?.map { it.poiId }?.toTypedArray() ?: return
        viewModelScope.launch {
            val pois = poiRepository.getRichPoiByIds(*poiIds).getOrElse { emptyList() }
            // Skips the write when the scope was cancelled while the request was suspended.
            if (!isActive) return@launch
            _state.update { it.copy(pois = pois) }
        }
    }

    /**
     * A null event counts as closed. An event whose dateType is ONGOING is always open. Otherwise
     * only the date interval is checked when timeType is ONGOING, and both dates and times are
     * checked in every other case.
     */
    private fun getOpenStatus(data: Event?): Boolean {
        if (data != null) {
            return if (data.dateType != "ONGOING") {
                val calendar = Calendar.getInstance()
                if (data.timeType == "ONGOING") {
                    inDateInterval(
                        data.startDate,
                        data.endDate,
                        calendar
                    )
                } else {
                    getEventOpenStatus(
                        data.startDate,
                        data.endDate,
                        data.startTime,
                        data.endTime,
                        calendar
                    )
                }
            } else {
                true
            }
        }
        return false
    }

    /**
     * ONGOING always hides the field, and any other value, including empty, shows it only when the
     * event is closed; for example, isOpen true with any non-ONGOING type gives false.
     */
    private fun shouldDisplayDateOrTime(type: String?, isOpen: Boolean): Boolean {
        return if (type.isNullOrEmpty()) !isOpen else when (type) {
            "ONGOING" -> false
            else -> !isOpen
        }
    }

    /**
     * Times keep their first five characters, so 09:30:00 becomes 09:30; hyphens in dates become
     * slashes.
     */
    private fun toEventData(data: Event, floor: String?): EventDetailUIState.EventData {
        val context = getApplication<Application>()
        return EventDetailUIState.EventData(
            id = data.id,
            title = data.getNameWithLocale(),
            address = floor?.let { data.getAddressWithLocale(it) },
            description = data.getDescriptionWithLocale(),
            date = context.getString(
                R.string.opening_hours_range_template,
                data.startDate.replace("-", "/"),
                data.endDate.replace("-", "/")
            ),
            time = context.getString(
                R.string.opening_hours_range_template,
                data.startTime.substring(0, 5),
                data.endTime.substring(0, 5)
            ),
            zoneId = data.zoneId,
            photos = data.banners,
            videoUrl = data.videos?.firstOrNull()?.url.orEmpty().getFullEventPhotoUrl(),
            hasContact = data.phone != null || data.email != null || data.socialInfo != null,
            rawData = data,
        )
    }

    /**
     * An empty id is ignored without touching loading or state.
     */
    fun getEventsByEventId(eventId: String, locationId: String?) {
        if (eventId.isEmpty()) return
        viewModelScope.launch {
            sendLoading()
            val data = eventRepository.getEventByEventId(eventId).getOrNull()
            fetchPoiDatas(data)
            val isOpen = getOpenStatus(data)
            // A missing event or a failed venue check both leave isPH false.
            val status = data?.run {
                venueRepository.checkVenueRegionPHState(
                    venueId = venueId,
                    timestamp = getDateTime(),
                ).getOrNull()
            } ?: false
            // Prefer the requested location, otherwise fall back to the first one
            val location = data?.locations?.run {
                locationId?.let { id -> firstOrNull { it.id == id } }
                    ?: firstOrNull()
            }
            // A null type falls back to false and never reaches shouldDisplayDateOrTime.
            val showDate = data?.dateType?.let { shouldDisplayDateOrTime(it, isOpen) } ?: false
            val showTime = data?.timeType?.let { shouldDisplayDateOrTime(it, isOpen) } ?: false
            // Checked once before the merged update, so a cancelled load writes nothing.
            if (!isActive) return@launch
            _state.update {
                it.copy(
                    event = data?.let { data ->
                        // Outdoor locations have no floor
                        toEventData(data, location?.level.takeIf {
                            // Any other type, including null, keeps the level as the floor passed
                            // to toEventData.
                            location?.type != "OUTDOOR"
                        })
                    },
                    latlng = location?.run { lat to lon },
                    floorInfo = location?.levelId,
                    isOpen = isOpen,
                    isPH = status,
                    isShowDate = showDate,
                    isShowTime = showTime,
                )
            }
            sendNotLoading()
        }
    }

}
