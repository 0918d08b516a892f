/*
 * Retrofit suspend endpoints for buildings. One is a keyword search that can be narrowed by bbox
 * or by center and distance and is paged by offset and page. The other fetches buildings by id.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichBuildingResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BuildingRemoteApi {
    @GET("api/v4/buildings")
    suspend fun getBuilding(
        @Query("keywords") keyword: String,
        @Query("bbox") bbox: String? = null,
        @Query("center") center: String? = null,
        @Query("distance") distance: String? = null,
        @Query("offset") size: Int,
        @Query("page") page: Int,
    ): MapServerResult<RichBuildingResult>

    /**
     * All ids go into one path segment as a single string.
     */
    @GET("api/v4/buildings/{buildingIds}")
    suspend fun getBuildingByIds(@Path("buildingIds") buildingIds: String): MapServerResult<RichBuildingResult>
}
