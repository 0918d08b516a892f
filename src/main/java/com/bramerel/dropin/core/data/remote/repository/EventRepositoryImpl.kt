/*
 * Reads events from the service centre's authed API. Each call wraps the reply in a Result, so a
 * network or server failure becomes Result.failure. Events fetched by id are kept in a small
 * cache. The device's time-zone id goes with every call
 * that takes one, so the server gives the times in local time.
 */
package com.bramerel.dropin.core.data.remote.repository

import androidx.collection.LruCache
import com.bramerel.dropin.core.data.remote.api.AuthedServiceCenterApi
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.EventResult
import com.bramerel.dropin.core.utils.getZoneId
import com.bramerel.dropin.core.utils.logE

class EventRepositoryImpl(
    private val authedServiceCenterApi: AuthedServiceCenterApi,
) : EventRepository {

    private val TAG = EventRepositoryImpl::class.simpleName

    private val eventCache = LruCache<String, Event>(20)

    override suspend fun getPagingEventByBound(
        keyword: String,
        west: Double,
        south: Double,
        east: Double,
        north: Double,
        page: Int,
        size: Int,
    ): Result<EventResult> = runCatching {
        authedServiceCenterApi.getEventsByBound(
            keywords = keyword, minLon = west, minLat = south, maxLon = east, maxLat = north, size = size, page = page
        ).result
    }.onFailure { logE("getPagingEventByBound failed", TAG, it) }

    override suspend fun getEventByBound(
        keyword: String,
        minLon: Double,
        minLat: Double,
        maxLon: Double,
        maxLat: Double,
        pageCapacity: Int,
    ): Result<List<Event>> = runCatching {
        val result = if (pageCapacity > 0) {
            authedServiceCenterApi.getEventsByBound(keyword, minLon, minLat, maxLon, maxLat, size = pageCapacity, page = 1)
        } else {
            authedServiceCenterApi.getEventsByBound(keyword, minLon, minLat, maxLon, maxLat, page = 1)
        }
        result.result.eventList
    }.onFailure { logE("getEventByBound failed", TAG, it) }

    override suspend fun getEventByVenueId(venueId: String): Result<List<Event>> = runCatching {
        authedServiceCenterApi.getEventsByVenueId(venueId = venueId, zoneId = getZoneId()).result.eventList
    }.onFailure { logE("getEventByVenueId $venueId failed", TAG, it) }

    override suspend fun getEventByEventId(eventId: String): Result<Event> = runCatching {
        eventCache.get(eventId)
            ?: authedServiceCenterApi.getEventsByEventId(eventId = eventId, zoneId = getZoneId()).result
                .also { eventCache.put(eventId, it) }
    }.onFailure { logE("getEventByEventId $eventId failed", TAG, it) }

    override suspend fun getEventByPoiId(poiId: String): Result<List<Event>> = runCatching {
        authedServiceCenterApi.getEventsByPoiId(poiId = poiId, zoneId = getZoneId()).result.eventList
    }.onFailure { logE("getEventByPoiId $poiId failed", TAG, it) }
}
