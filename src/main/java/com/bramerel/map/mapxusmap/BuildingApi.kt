/*
 * Retrofit declarations for the building endpoints. Four variants of the same api/v4/buildings
 * search differ only in which filters they send: keywords, a center with a distance, a bbox, or a
 * mix. Each variant also takes offset and page for paging. Two lookups fetch one building or one
 * floor by id. Every method returns an unexecuted Call of MapServerResult wrapping
 * IndoorBuildingDataResult, which callers enqueue.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BuildingApi {

    @GET("api/v4/buildings")
    fun searchBuildings(
        @Query("keywords") keywords: String?, @Query("offset") offset: Int,
        @Query("page") page: Int
    ): Call<MapServerResult<IndoorBuildingDataResult>>

    @GET("api/v4/buildings")
    fun searchBuildingsNearby(
        @Query("keywords") keywords: String?, @Query("center") center: String,
        @Query("distance") distance: Double,
        @Query("offset") offset: Int, @Query("page") page: Int
    ): Call<MapServerResult<IndoorBuildingDataResult>>

    @GET("api/v4/buildings")
    fun searchBuildingsInBbox(
        @Query("keywords") keywords: String?, @Query("bbox") bbox: String?,
        @Query("offset") offset: Int, @Query("page") page: Int
    ): Call<MapServerResult<IndoorBuildingDataResult>>

    /**
     * All filters here default to null, and Retrofit drops null query values from the URL, so only
     * the filters actually passed are sent.
     */
    @GET("api/v4/buildings")
    fun searchBuildingsNearbyInBbox(
        @Query("keywords") keywords: String? = null, @Query("center") center: String? = null,
        @Query("distance") distance: Double? = null, @Query("bbox") bbox: String? = null,
        @Query("offset") offset: Int, @Query("page") page: Int
    ): Call<MapServerResult<IndoorBuildingDataResult>>

    @GET("api/v4/buildings/{buildingId}")
    fun getBuilding(@Path("buildingId") buildingId: String): Call<MapServerResult<IndoorBuildingDataResult>>

    /**
     * The floor lookup decodes into the same building result type as getBuilding.
     */
    @GET("api/v4/buildings/floors/{floorId}")
    fun getFloorInfo(@Path("floorId") floorId: String): Call<MapServerResult<IndoorBuildingDataResult>>
}
