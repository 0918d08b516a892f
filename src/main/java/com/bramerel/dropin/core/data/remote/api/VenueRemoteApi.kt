/*
 * Retrofit suspend endpoints for venues: a keyword search paged by offset and page and narrowed
 * optionally by bbox or by center and distance, plus a lookup by id.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichVenueResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VenueRemoteApi {
    @GET("api/v4/venues")
    suspend fun getVenue(
        @Query("keywords") name: String,
        @Query("bbox") bbox: String? = null,
        @Query("center") nearby: String? = null,
        @Query("distance") radius: String? = null,
        @Query("offset") pageCapacity: Int,
        @Query("page") pageNum: Int,
    ): MapServerResult<RichVenueResult>

    /**
     * All ids share one path segment, so they arrive as a single string.
     */
    @GET("api/v4/venues/{venueIds}")
    suspend fun getVenueByIds(@Path("venueIds") ids: String): MapServerResult<RichVenueResult>
}
