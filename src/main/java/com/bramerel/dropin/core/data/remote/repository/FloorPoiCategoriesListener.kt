/*
 * Records one floor's poi category names in a map shared by the listeners of every floor of a
 * building. When that map has one entry per floor, it resumes the shared continuation with a list
 * sorted by floor ordinal and caches it per building. All listeners for one request must share the
 * same map, floor list and continuation, each for a different floor, or the size check will not
 * match at the right moment.
 */
package com.bramerel.dropin.core.data.remote.repository

import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FloorPoiCategoriesListener(
    private val continuation: CancellableContinuation<Result<List<Pair<FloorInfo, List<String>>>>>,
    private val resultList: MutableMap<FloorInfo, List<String>>,
    private val floorInfo: FloorInfo,
    private val floors: List<FloorInfo>,
    private val repository: CategoryRepositoryImpl,
    private val buildingId: String
) : PoiSearch.PoiCategoriesResponseListener {

    override fun onPoiCategoriesResult(result: PoiCategoryResult) {
        // A cancelled caller gets neither a map entry nor a resume.
        if (continuation.isCancelled) return

        if (result.status != 0) {
            resultList[floorInfo] = emptyList()
        }

        // A failed floor still gets an entry, an empty list, so it counts toward completion.
        resultList[floorInfo] = if (result.status != 0) {
            emptyList()
        } else {
            // Only category names are kept here, not category ids.
            result.poiCategoryInfos.map {
                it.category
            }
        }
        // resume once every floor has reported, highest floor first
        if (resultList.size == floors.size) {
            // Floors with ordinals 0, 1 and 2 come out in the order 2, 1, 0.
            val resultList = resultList.toList().sortedByDescending { (key,_) -> key.ordinal }
            repository.buildingCategoryByFloorsCache.put(buildingId, resultList)
            continuation.resume(
                Result.success(
                    resultList
                )
            )
        }
    }
}
