/*
 * Converts one building's poi category search callback into a single resumption of the waiting
 * coroutine, and caches successful results under the building id in the repository's building
 * cache.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Collects the poi categories of a certain building and caches them.
 */
internal class PoiCategoriesInBuildingListener(
    private val continuation: Continuation<Result<Set<Pair<String, String>>>>,
    private val repository: CategoryRepositoryImpl,
    private val buildingId: String,
) : PoiSearch.PoiSearchResultListenerAdapter() {
    override fun onPoiCategoriesResult(poiCategoryResult: PoiCategoryResult?) {
        poiCategoryResult?.run {
            // A status of 0 counts as success; any other status resumes with a failure named after
            // the result's error.
            if (status == 0) {
                // success
                val categorySet = poiCategoryInfos.map {
                    // Each entry is a (category, categoryId) pair, so repeated identical pairs
                    // collapse into one set element.
                    it.category to it.categoryId
                }.toSet()
                // The cache is written before resuming, so code that continues after the resume
                // can already read it.
                repository.buildingCategoryCache.put(buildingId, categorySet)
                continuation.resume(Result.success(categorySet))
            } else {
                // failed
                continuation.resume(Result.failure(Exception(error.name)))
            }
        } ?: run {
            // A null result still resumes, with a failure, so the caller is not left suspended.
            continuation.resume(Result.failure(Exception("Search Failed!")))
        }
    }
}
