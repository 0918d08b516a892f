/*
 * Retrofit declaration that fetches grouped categories filtered by keywords and a bounding box,
 * wrapped in MapServerResult.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.services.model.CategoryDataResult
import com.bramerel.map.mapxusmap.services.model.MapServerResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {
    /**
     * Both query parameters are required strings; the bbox text format is left to the caller.
     */
    @GET("api/v5/categories/group")
    fun searchCategories(
        @Query("keywords") keywords: String?,
        @Query("bbox") bbox: String?
    ): Call<MapServerResult<CategoryDataResult>>
}
