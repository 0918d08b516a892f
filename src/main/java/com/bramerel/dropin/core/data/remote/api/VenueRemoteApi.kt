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
        @Query("keywords") keywords: String,
        @Query("bbox") bbox: String? = null,
        @Query("center") center: String? = null,
        @Query("distance") distance: String? = null,
        @Query("offset") offset: Int,
        @Query("page") page: Int,
    ): MapServerResult<RichVenueResult>

    /**
     * All ids share one path segment, so they arrive as a single string.
     */
    @GET("api/v4/venues/{venueIds}")
    suspend fun getVenueByIds(@Path("venueIds") venueIds: String): MapServerResult<RichVenueResult>
}
