/*
 * Declares Retrofit GET requests against the venue endpoints, each returning an unexecuted Call
 * that the caller must execute or enqueue to get a MapServerResult wrapping VenueDataResult. The
 * four list queries share one path and differ only in which query parameters they send.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.services.model.MapServerResult
import com.bramerel.map.mapxusmap.services.model.VenueDataResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VenueApi {
    @GET("api/v4/venues")
    fun searchVenues(
        @Query("keywords") keywords: String?,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): Call<MapServerResult<VenueDataResult>>

    @GET("api/v4/venues")
    fun searchVenuesNearby(
        @Query("keywords") keywords: String?,
        @Query("center") center: String,
        @Query("distance") distance: Double,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): Call<MapServerResult<VenueDataResult>>

    @GET("api/v4/venues")
    fun searchVenuesInBbox(
        @Query("keywords") keywords: String?,
        @Query("bbox") bbox: String?,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): Call<MapServerResult<VenueDataResult>>

    /**
     * The venueId value is substituted into the path rather than sent as a query parameter.
     */
    @GET("api/v4/venues/{venueId}")
    fun getVenue(
        @Path("venueId") venueId: String
    ): Call<MapServerResult<VenueDataResult>>

    @GET("api/v4/venues")
    fun searchVenuesNearbyInBbox(
        @Query("keywords") keywords: String? = null,
        @Query("center") center: String? = null,
        @Query("distance") distance: Double? = null,
        @Query("bbox") bbox: String? = null,
        @Query("offset") offset: Int,
        @Query("page") page: Int
    ): Call<MapServerResult<VenueDataResult>>

}
