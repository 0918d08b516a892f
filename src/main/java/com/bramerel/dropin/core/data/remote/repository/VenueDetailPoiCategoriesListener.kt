/*
 * Works the same way as the VenueInfo-based listener, but reads the building count and id from the
 * Venue model. Every building's callback appends its pairs to the shared list and increments the
 * shared counter. The last callback deduplicates the pairs, stores them in the venue category
 * cache and resumes the continuation once.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Poi categories listener with venue details.
 */
internal class VenueDetailPoiCategoriesListener(
    private val allResult: MutableList<Pair<String, String>>,
    private val count: Ref.IntRef,
    private val venue: Venue,
    private val repository: CategoryRepositoryImpl,
    private val continuation: Continuation<Result<Set<Pair<String, String>>>>,
) : PoiSearch.PoiSearchResultListenerAdapter() {

    override fun onPoiCategoriesResult(poiCategoryResult: PoiCategoryResult?) {
        allResult.addAll(
            poiCategoryResult?.run {
                // Only status 0 contributes pairs; other statuses and null results add an empty
                // list.
                if (status == 0) {
                    poiCategoryInfos.map { it.category to it.categoryId }
                } else {
                    emptyList()
                }
            } ?: emptyList()
        )
        // Every callback counts, including failures, because completion depends only on how many
        // buildings have replied.
        count.element++
        if (count.element == venue.buildings.size) {
            val result = allResult.toSet()
            // This writes to the same cache as the VenueInfo-based listener, keyed by venue id.
            repository.venueCategoryCache.put(venue.id, result)
            continuation.resume(
                Result.success(
                    result
                )
            )
        }
    }
}
