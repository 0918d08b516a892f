/*
 * Retrofit suspend endpoints for POI categories: a category tree, category groups matched by
 * keyword within a bbox, and a category tree file chosen by theme.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichCategoryGroupResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryRemoteApi {
    /**
     * featureType defaults to POI, so callers asking for POI categories can leave it out.
     */
    @GET("api/v1/categories/tree")
    suspend fun getCategories(
        @Query("featureType") featureType: String = "POI",
    ): MapServerResult<List<CategoryTreeResult>>

    @GET("api/v5/categories/group")
    suspend fun getCategoryGroups(
        @Query("keywords") keywords: String,
        @Query("bbox") bbox: String,
    ): MapServerResult<RichCategoryGroupResult>

    /**
     * The theme fills the first path segment, so the file is looked up in a folder named by the
     * theme, and it returns the same tree type as getCategories.
     */
    @GET("{theme}/category/category.json")
    suspend fun getCategoryTrees(
        @Path("theme") theme: String,
    ): MapServerResult<List<CategoryTreeResult>>
}
