/*
 * Retrofit suspend endpoints for POIs: a paged search by category and keyword and a lookup by id.
 * The search can be narrowed by building, venue, bbox, or center and distance.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichPoiResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PoiRemoteApi {
    /**
     * category and keywords are required, while the optional filters default to null and Retrofit
     * leaves null query values out of the request.
     */
    @GET("api/v3/pois")
    suspend fun getPoi(
        @Query("category") category: String,
        @Query("keywords") name: String,
        @Query("buildingId") buildingId: String? = null,
        @Query("venueId") venueId: String? = null,
        @Query("bbox") bBox: String? = null,
        @Query("center") center: String? = null,
        @Query("distance") distance: String? = null,
        @Query("offset") offset: Int,
        @Query("page") page: Int,
    ): MapServerResult<RichPoiResult>

    @GET("api/v4/pois/{poiIds}")
    suspend fun getPoiByIds(@Path("poiIds") poiIds: String): MapServerResult<RichPoiResult>
}
