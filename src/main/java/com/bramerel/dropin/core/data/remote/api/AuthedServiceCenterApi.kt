/*
 * Retrofit suspend endpoints that read events from the events path, either by keyword inside a
 * bounding box, by venue, by a single event id or by POI. Each call returns its payload inside
 * MapServerResult, and size defaults to 50.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.data.remote.model.EventResult
import com.bramerel.dropin.core.data.remote.model.MapServerResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthedServiceCenterApi {
    /**
     * The bounds are sent as four separate coordinates, and page has no default, so every caller
     * must pass it.
     */
    @GET("api/v3/events/aw")
    suspend fun getEventsByBound(
        @Query("keywords") keywords: String,
        @Query("minLon") minLon: Double,
        @Query("minLat") minLat: Double,
        @Query("maxLon") maxLon: Double,
        @Query("maxLat") maxLat: Double,
        @Query("size") size: Int = 50,
        @Query("page") page: Int,
    ): MapServerResult<EventResult>

    @GET("api/v3/events/aw")
    suspend fun getEventsByVenueId(
        @Query("venueId") venueId: String,
        @Query("zoneId") zoneId: String,
        @Query("size") size: Int = 50,
    ): MapServerResult<EventResult>

    /**
     * The event id fills the path segment, and the result is a single Event rather than an
     * EventResult.
     */
    @GET("api/v3/events/aw/{eventId}")
    suspend fun getEventsByEventId(
        @Path("eventId") eventId: String,
        @Query("zoneId") zoneId: String,
        @Query("size") size: Int = 50,
    ): MapServerResult<Event>

    @GET("api/v3/events/aw/poi/{poiId}")
    suspend fun getEventsByPoiId(
        @Path("poiId") poiId: String,
        @Query("zoneId") zoneId: String,
        @Query("size") size: Int = 50,
    ): MapServerResult<EventResult>
}
