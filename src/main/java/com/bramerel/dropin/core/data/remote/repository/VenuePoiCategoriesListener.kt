/*
 * Adds one building's (category, categoryId) pairs to a list shared by the listeners of all
 * buildings in a venue, and increments a shared counter on each callback. When the counter reaches
 * the venue's building count, the merged pairs are deduplicated, cached under the venue id and
 * used to resume the shared continuation. The list, counter and continuation must be shared across
 * the venue's listeners, and each building must report exactly once.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Collects the poi categories of every building in a venue and caches the merged set.
 */
internal class VenuePoiCategoriesListener(
    private val allResult: MutableList<Pair<String, String>>,
    private val count: Ref.IntRef,
    private val venue: VenueInfo,
    private val repository: CategoryRepositoryImpl,
    private val continuation: Continuation<Result<Set<Pair<String, String>>>>,
) : PoiSearch.PoiSearchResultListenerAdapter() {

    override fun onPoiCategoriesResult(poiCategoryResult: PoiCategoryResult?) {
        allResult.addAll(
            poiCategoryResult?.run {
                // A failed or null result adds nothing but is still counted below, so one bad
                // building does not stall the whole venue.
                if (status == 0) {
                    poiCategoryInfos.map { it.category to it.categoryId }
                } else {
                    emptyList()
                }
            } ?: emptyList()
        )
        count.element++
        if (count.element == venue.buildings.size) {
            // Pairs reported by more than one building collapse into a single entry here.
            val result = allResult.toSet()
            repository.venueCategoryCache.put(venue.id, result)
            continuation.resume(
                Result.success(
                    result
                )
            )
        }
    }
}
