/*
 * Fetches points of interest from a remote POI API and from the map SDK's bound search, and keeps
 * fetched POIs in an LRU cache keyed by POI id, each stored with the ApiVersion that produced it.
 * List searches by building, venue, bounding box or distance cache their results as V3 entries,
 * while id lookups cache V4 entries. An entry counts as current when equalV4 holds for its
 * version, and a V3 write never replaces such an entry. Remote failures are logged and become
 * empty results, or Result.failure for the id lookups.
 */
package com.bramerel.dropin.core.data.remote.repository

import androidx.collection.LruCache
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.data.remote.api.PoiRemoteApi
import com.bramerel.dropin.core.data.remote.model.Poi
import com.bramerel.dropin.core.data.remote.model.RichPoiResult
import com.bramerel.dropin.core.data.remote.util.ApiVersion
import com.bramerel.dropin.core.data.remote.util.equalV4
import com.bramerel.dropin.core.utils.BBoxUtils
import com.bramerel.dropin.core.utils.LatLngBoundUtils
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.logI
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.PoiSearch
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Repository implementation for POI-related data operations
 */
class PoiRepositoryImpl(
    private val poiRemoteApi: PoiRemoteApi,
    private val diConfig: DIConfig,
) : PoiRepository {

    // Cache for POI data to optimize performance
    private val poiCache: LruCache<String, Pair<ApiVersion, Poi>> =
        LruCache(300) // Cache up to 300 POIs

    /**
     * Caches a POI from a list search: an unknown id is inserted as V3, and an existing entry is
     * overwritten only when it is not current. A V3 entry is therefore refreshed, but a current
     * entry survives later list searches.
     */
    private fun cacheV3Poi(poi: Poi) {
        val (apiVersion, oldPoi) = poiCache.get(poi.poiId) ?: run {
            poiCache.put(poi.poiId, Pair(ApiVersion.V3, poi))
            return
        }
        if (!isLatestPoi(apiVersion)) {
            poiCache.put(poi.poiId, Pair(ApiVersion.V3, poi))
        }
    }

    /**
     * Caches a POI from an id lookup with the same rule. An entry that is already current is left
     * as is, so the first current copy stays until the LRU evicts it.
     */
    private fun cacheV4Poi(poi: Poi) {
        val (apiVersion, oldPoi) = poiCache.get(poi.poiId) ?: run {
            poiCache.put(poi.poiId, Pair(ApiVersion.V4, poi))
            return
        }
        if (!isLatestPoi(apiVersion)) {
            poiCache.put(poi.poiId, Pair(ApiVersion.V4, poi))
        }
    }

    /**
     * getRichPoiById and getRichPoiByIds use this to decide whether a cached entry may be served
     * without a request.
     */
    private fun isLatestPoi(
        apiVersion: ApiVersion
    ): Boolean {
        return apiVersion.equalV4()
    }

    override suspend fun getAllPoisInBuildingsWithDistance(
        category: String,
        keyword: String,
        buildingId: String,
        center: LatLng,
        offset: Int,
        page: Int,
    ): List<Poi> {
        return try {
            // The API takes the centre as "longitude,latitude", so lat 22.3 and lng 114.1 become
            // "114.1,22.3"; the distance below is passed as the fixed string "1000".
            val center = "${center.longitude},${center.latitude}"
            val response = poiRemoteApi.getPoi(
                category = category,
                name = keyword,
                buildingId = buildingId,
                center = center,
                distance = "1000",
                offset = offset,
                page = page,
            )
            
            // Cache and return the POI list
            val result = (response.result as RichPoiResult).pois
            // The cast above throws if the result is not a RichPoiResult, and the catch then turns
            // that into an empty list.
            result.forEach { poi ->
                cacheV3Poi(poi)
            }
            result
        } catch (e: Exception) {
            "getAllPoisInBoundsWithDistance: failed".logE(LOG_TAG, e)
            // Any failure, including a bad cast, gives an empty list, so callers cannot tell an
            // error from no matches.
            emptyList()
        }
    }

    override suspend fun getPoisByBound(
        keyword: String,
        latLngBounds: LatLngBounds,
        page: Int, pageCapacity: Int
    ): List<PoiInfo?> {
        // A null result from the bound search, whether from an error or from no hits, becomes an
        // empty list.
        val poiResult = getPoiResultByBound(keyword, latLngBounds, page, pageCapacity)
        return poiResult?.allPoi ?: emptyList()
    }

    override suspend fun getPoiResultByBound(
        keyword: String,
        latLngBounds: LatLngBounds,
        page: Int, pageCapacity: Int
    ): PoiResult? {
        // Bridges the SDK's callback search into a suspend call. The coroutine resumes only from
        // onGetPoiResult, because the other listener methods do nothing.
        return suspendCoroutine { continuation ->
            val poiSearch = PoiSearch.newInstance()
            poiSearch.setPoiSearchResultListener(object : PoiSearch.PoiSearchResultListener {
                override fun onGetPoiResult(result: PoiResult?) {
                    // A result counts only when it is non-null, has status 0 and has at least one
                    // POI; every other case resumes with null.
                    if (result != null && result.status == 0 && !result.allPoi.isNullOrEmpty()) {
                        continuation.resume(result)
                    } else {
                        continuation.resume(null)
                    }
                }

                override fun onGetPoiByOrientationResult(result: PoiOrientationResult?) {
                }

                override fun onGetPoiDetailResult(result: PoiDetailResult?) {
                }

                override fun onPoiCategoriesResult(result: PoiCategoryResult?) {
                }
            })
            // The listener is registered before searchInBound starts the search, so the result
            // callback has a receiver.
            val boundSearchOption = PoiBoundSearchOption()
            boundSearchOption.bound(latLngBounds)
            boundSearchOption.keyword(keyword)
            boundSearchOption.pageCapacity(pageCapacity)
            boundSearchOption.pageNum(page)
            poiSearch.searchInBound(boundSearchOption)
        }
    }

    /**
     * Returns the configured id list directly without any request.
     */
    override fun getRecommendPoiIds(): List<String>? {
        return diConfig.recommendPois
    }

    override suspend fun getRichPoiInVenueWithTotalCount(
        category: String,
        keyword: String,
        venueId: String,
        offset: Int,
        page: Int,
    ): Pair<List<Poi>, Int> {
        return try {
            val apiResponse = poiRemoteApi.getPoi(
                category = category,
                name = keyword,
                venueId = venueId,
                offset = offset,
                page = page
            )

            val response = apiResponse.result as RichPoiResult
            // A total below 1 is thrown into the catch so that an empty search shares the
            // (emptyList, 0) fallback with real failures.
            if (response.total < 1) {
                throw Exception("RESULT_NOT_FOUND")
            }
            response.pois.forEach { poi ->
                cacheV3Poi(poi)
            }
            response.pois to response.total
        } catch (e: Exception) {
            "getRichPoiInVenueWithTotalCount: failed".logE(LOG_TAG, e)
            emptyList<Poi>() to 0
        }
    }

    override suspend fun getRichPoiInBuildingWithTotalCount(
        category: String,
        keyword: String,
        buildingId: String,
        offset: Int,
        page: Int,
    ): Pair<List<Poi>, Int> {
        return try {
            val apiResponse = poiRemoteApi.getPoi(
                category = category,
                name = keyword,
                buildingId = buildingId,
                offset = offset,
                page = page
            )
            val response = apiResponse.result as RichPoiResult
            if (response.total < 1) {
                throw Exception("RESULT_NOT_FOUND")
            }
            response.pois.forEach { poi ->
                cacheV3Poi(poi)
            }
            response.pois to response.total
        } catch (e: Exception) {
            "getRichPoiInBuildingWithTotalCount: failed".logE(LOG_TAG, e)
            emptyList<Poi>() to 0
        }
    }

    override suspend fun getPoisInBoundWithTotalCount(
        category: String,
        keyword: String,
        latLngBounds: LatLngBounds,
        offset: Int,
        page: Int,
    ): Pair<List<Poi>, Int> {
        return try {
            // Bounds are turned into a bbox value and then into the string form that the remote
            // API's bBox parameter takes.
            val bbox = LatLngBoundUtils.convertToBbox(latLngBounds)
            val bBox = BBoxUtils.generateBBoxString(bbox)
            val response = poiRemoteApi.getPoi(category = category, name = keyword, bBox = bBox, offset = offset, page = page)
            val ret = response.result as RichPoiResult
            if (ret.total < 1) {
                throw Exception("RESULT_NOT_FOUND")
            }
            ret.pois.forEach { poi ->
                cacheV3Poi(poi)
            }
            ret.pois to ret.total
        } catch (e: Exception) {
            "getPoisInBoundWithTotalCount: failed".logE(LOG_TAG, e)
            emptyList<Poi>() to 0
        }
    }

    override suspend fun getPoisInVenueWithDistance(
        category: String,
        keyword: String,
        venueId: String,
        center: LatLng,
        offset: Int,
        page: Int,
    ): List<Poi> {
        return try {
            val center = "${center.longitude},${center.latitude}"
            val response = poiRemoteApi.getPoi(
                category = category,
                name = keyword,
                venueId = venueId,
                center = center,
                distance = "1000",
                offset = offset,
                page = page
            )

            // The same cast and empty-list fallback apply as in the building search above.
            val result = response.result as RichPoiResult
            result.pois.forEach { poi ->
                cacheV3Poi(poi)
            }
            result.pois
        } catch (e: Exception) {
            "getPoisInVenueWithDistance: failed".logE(LOG_TAG, e)
            emptyList()
        }
    }

    override suspend fun getRichPoiById(id: String): Result<Poi> {
        return try {
            val cache = poiCache.get(id)
            // Only a current entry is served from cache. A V3 entry from a list search forces a
            // request, and cacheV4Poi then replaces it because it is not current.
            if (null != cache && isLatestPoi(cache.first)) {
                return Result.success(cache.second)
            }
            "getRichPoiById: $id no cache".logI(LOG_TAG)
            val apiResponse = poiRemoteApi.getPoiByIds(id)
            val response = apiResponse.result as RichPoiResult

            if (response.total < 1) {
                throw Exception("RESULT_NOT_FOUND")
            }
            // Only the first POI is returned and cached, even if the response reports more.
            response.pois.first().also { poi ->
                cacheV4Poi(poi)
            }.let {
                Result.success(it)
            }
        } catch (e: Throwable) {
            // Catches Throwable, so the RESULT_NOT_FOUND exception and cast errors both reach the
            // caller as Result.failure.
            Result.failure(e)
        }
    }

    /**
     * Get rich POIs by IDs, using cached POIs where available
     */
    override suspend fun getRichPoiByIds(vararg ids: String): Result<List<Poi>> {
        return try {
            if (ids.isEmpty()) {
                return Result.success(emptyList())
            }
            // Every requested id starts as null. mutableMapOf keeps insertion order, although the
            // final order comes from ids.
            val results = ids.associateWithTo(mutableMapOf<String, Poi?>()) { null }
            val needToRequest = ids.toMutableList()
            // get cache first, it will save time!
            val cachedPois = ids.mapNotNull { id ->
                poiCache.get(id)
                    ?.takeIf { isLatestPoi(it.first) }
                    ?.also { needToRequest.remove(id) }
            }
            // Entries are keyed by the cached POI's poiId, which matches the requested id because
            // the cache is keyed by poiId.
            results.putAll(cachedPois.map { it.second.poiId to it.second })

            // fetch the remaining pois
            val poiIds = needToRequest.joinToString(",")
            // When every id was cached, the joined string is empty and no request is made.
            if (poiIds.isNotEmpty()) {
                val apiResponse = poiRemoteApi.getPoiByIds(poiIds)
                val response = apiResponse.result as RichPoiResult
                response.pois.forEach { poi ->
                    cacheV4Poi(poi)
                }
                results.putAll(response.pois.map { it.poiId to it })
            }

            // Output follows the order of ids. Ids the server did not return stay null and are
            // dropped, so the list can be shorter than ids, and a repeated id appears once per
            // occurrence.
            val pois = ids.mapNotNull { id ->
                results[id]
            }
            Result.success(pois)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * A single log tag is shared by all error and info logs in the repository.
     */
    companion object {
        private const val LOG_TAG = "PoiRepository"
    }
}
