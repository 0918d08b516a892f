/*
 * The two category calls that CategoryRepositoryImpl needs, so that it can read them from the
 * authed map API or from the material server alike.
 */
package com.bramerel.dropin.core.data.remote.api

import com.bramerel.dropin.core.data.remote.model.CategoryTreeResult
import com.bramerel.dropin.core.data.remote.model.MapServerResult
import com.bramerel.dropin.core.data.remote.model.RichCategoryGroupResult

interface CategoryRemoteDelegate {

    suspend fun getCategories(featureType: String = "POI"): MapServerResult<List<CategoryTreeResult>>

    suspend fun getCategoryGroups(bbox: String, keywords: String): MapServerResult<RichCategoryGroupResult>
}
