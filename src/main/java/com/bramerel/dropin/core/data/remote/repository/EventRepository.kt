/*
 * Events from the service centre: a page of events in bounds (with the total), the events in
 * bounds, of a venue or of a POI, and one event by id.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.EventResult

interface EventRepository {

    suspend fun getPagingEventByBound(
        keyword: String,
        west: Double,
        south: Double,
        east: Double,
        north: Double,
        page: Int,
        size: Int,
    ): Result<EventResult>

    /**
     * A pageCapacity of 0 or less asks for the server's default page size.
     */
    suspend fun getEventByBound(
        keyword: String,
        minLon: Double,
        minLat: Double,
        maxLon: Double,
        maxLat: Double,
        pageCapacity: Int,
    ): Result<List<Event>>

    suspend fun getEventByVenueId(venueId: String): Result<List<Event>>

    suspend fun getEventByEventId(eventId: String): Result<Event>

    suspend fun getEventByPoiId(poiId: String): Result<List<Event>>
}
