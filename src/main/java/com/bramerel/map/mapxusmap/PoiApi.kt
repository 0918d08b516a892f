/*
 * Retrofit declarations for the POI endpoints. Four variants of the api/v3/pois search combine
 * keyword, building and floor filters with optional category, exclusion, ordering and venue
 * filters. They add a bbox, a center with a distance, or both, and use offset and page for paging.
 * getPoi, getPoiCategories and searchPoiOrientation cover lookup by id, the categories for a
 * venue, building and floor, and the orientation search. Each method returns an unexecuted Call
 * wrapping a MapServerResult, which callers enqueue.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PoiApi {

    /**
     * Retrofit leaves nullable parameters out of the URL when they are null. The non-null ones are
     * always sent, even when empty.
     */
    @GET("api/v3/pois")
    fun searchPois(
        @Query("category") category: String?, @Query("orderBy") orderBy: String?,
        @Query("excludeCategories") excludeCategories: String?, @Query("venueId") venueId: String?,
        @Query("keywords") keyword: String?, @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?, @Query("offset") pageCapacity: Int,
        @Query("page") pageNum: Int
    ): Call<MapServerResult<PoiInfoDataResult>>

    @GET("api/v3/pois")
    fun searchPoisInBbox(
        @Query("category") category: String?, @Query("orderBy") orderBy: String?,
        @Query("excludeCategories") excludeCategories: String?, @Query("keywords") keyword: String?,
        @Query("venueId") venueId: String?, @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?, @Query("bbox") bbox: String?,
        @Query("offset") pageCapacity: Int, @Query("page") pageNum: Int
    ): Call<MapServerResult<PoiInfoDataResult>>

    /**
     * The parameter order differs between the search variants (here excludeCategories comes before
     * category), so positional calls must follow each signature exactly.
     */
    @GET("api/v3/pois")
    fun searchPoisNearby(
        @Query("excludeCategories") excludeCategories: String?, @Query("category") category: String?,
        @Query("keywords") keyword: String?, @Query("center") point: String?,
        @Query("venueId") venueId: String?, @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?, @Query("sort") sort: String?,
        @Query("distance") distance: Int, @Query("offset") pageCapacity: Int,
        @Query("page") pageNum: Int
    ): Call<MapServerResult<PoiInfoDataResult>>

    /**
     * Unlike in searchPoisNearby, distance is nullable here, so a search that combines a bbox and
     * a center can omit the radius.
     */
    @GET("api/v3/pois")
    fun searchPoisNearbyInBbox(
        @Query("orderBy") orderBy: String?, @Query("bbox") bbox: String?,
        @Query("excludeCategories") excludeCategories: String?, @Query("category") category: String?,
        @Query("keywords") keyword: String?, @Query("center") point: String?,
        @Query("venueId") venueId: String?, @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?, @Query("sort") sort: String?,
        @Query("distance") distance: Int?, @Query("offset") pageCapacity: Int, @Query("page") pageNum: Int
    ): Call<MapServerResult<PoiInfoDataResult>>

    /**
     * The value is placed in the path segment, which Retrofit URL-encodes by default.
     */
    @GET("api/v4/pois/{ids}")
    fun getPoi(@Path("ids") poiId: String): Call<MapServerResult<PoiInfoDataResult>>

    /**
     * Uses the v2 categories endpoint and, unlike the searches, decodes into a plain list rather
     * than a data-result wrapper.
     */
    @GET("api/v2/categories/pois")
    fun getPoiCategories(
        @Query("venueId") venueId: String?,
        @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?
    ): Call<MapServerResult<List<PoiCategoryInfo>>>

    /**
     * Filters by angle, building and floor. Ordinal and center are sent only when non-null, while
     * distance and distanceSearchType are always sent.
     */
    @GET("api/v3/pois/orientation")
    fun searchPoiOrientation(
        @Query("angle") orientationAngle: Int,
        @Query("buildingId") buildingId: String?,
        @Query("floorId") floorId: String?,
        @Query("ordinal") ordinal: Int?,
        @Query("center") point: String?,
        @Query("distance") distance: Int,
        @Query("distanceSearchType") searchType: String
    ): Call<MapServerResult<List<PoiInfo>>>
}
