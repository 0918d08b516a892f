/*
 * Serves venue data by combining two remote APIs, the map SDK's venue search and four small
 * in-memory LRU caches. Venues fetched by id, by batch or by name all land in one shared venue
 * cache, which getVenueDetail and searchBuildingNameById read before going to the network. Public
 * holiday checks go through the service center API and are cached per region and date string, or
 * per venue, where the venue's region comes from getVenueDetail. Region venue lists enter their
 * cache only through saveWholeRegionVenues, so findVenueInWholeRegion returns null for a region
 * until that has run. API errors become Result failures instead of being thrown.
 */
package com.bramerel.dropin.core.data.remote.repository

import android.util.LruCache
import com.bramerel.dropin.core.data.remote.api.ServiceCenterApi
import com.bramerel.dropin.core.data.remote.api.VenueRemoteApi
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logE
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.services.VenueSearch
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VenueRepositoryImpl(
    private val serviceCenterApi: ServiceCenterApi,
    private val venueRemoteApi: VenueRemoteApi,
) : VenueRepository {

    private val TAG = VenueRepositoryImpl::class.simpleName

    /**
     * Holds up to 10 venues by id; searchVenueNearby does not add to it.
     */
    private val venueCache = LruCache<String, Venue>(10)
    /**
     * Maps a venue id and dateTime pair to its holiday answer.
     */
    private val venuePHStateCache = LruCache<String, Boolean>(10)
    private val regionPHStateCache = LruCache<String, Boolean>(5)
    // Store the venue list for the entire region, keyed by region
    private val regionVenueCache = LruCache<String, List<VenueInfo>>(5)

    override suspend fun checkRegionPHState(region: String, dateTime: String): Result<Boolean> {
        return try {
            // Region "HK" and dateTime "X" give the key "HK-X", so each region and date pair is
            // cached separately.
            val cacheKey = "$region-$dateTime"
            val cached = regionPHStateCache.get(cacheKey)
            if (cached != null) {
                return Result.success(cached)
            }
            val response = serviceCenterApi.checkIsPublicHoliday(
                region = region,
                datetime = dateTime
            )
            val phState = response.result
            regionPHStateCache.put(cacheKey, phState)
            Result.success(phState)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun checkVenueRegionPHState(venueId: String, dateTime: String): Result<Boolean> {
        return try {
            val cacheKey = "$venueId-$dateTime"
            val cached = venuePHStateCache.get(cacheKey)
            if (cached != null) {
                logD("checkVenueRegionPHState hit cache——${venueId}:${cached}", TAG)
                return Result.success(cached)
            }
            logD("checkVenueRegionPHState no cache,need to query", TAG)
            // An empty venue region falls back to the device locale's country, so on an en_US
            // device a venue with no region queries "US". getOrThrow sends a failed lookup into
            // the catch below.
            val region = getVenueDetail(venueId).getOrThrow().region.ifEmpty { Locale.getDefault().country }
            val response = serviceCenterApi.checkIsPublicHoliday(
                region = region,
                datetime = dateTime
            )
            val phState = response.result
            venuePHStateCache.put(cacheKey, phState)
            Result.success(phState)
        } catch (e: Exception) {
            logE("checkVenueRegionPHState failed!", TAG, e)
            Result.failure(e)
        }
    }

    override suspend fun findVenueInWholeRegion(region: String, venueId: String): VenueInfo? {
        println("region = $region, size = ${regionVenueCache[region]?.size ?: 0}")
        // Null when the region was never saved or has been evicted from the five-entry cache.
        val venues = regionVenueCache[region] ?: return null
        return venues.firstOrNull { it.id == venueId }
    }

    override suspend fun getVenueDetail(id: String): Result<Venue> {
        // A cache hit returns at once; otherwise the id is sent as a one-element batch request.
        return venueCache[id]?.let {
            Result.success(it)
        } ?: getVenueDetails(listOf(id)).let { result ->
            result.exceptionOrNull()?.let {
                return Result.failure(it)
            }
            val venues = result.getOrThrow()
            // An empty but successful response is reported as a failure with the message "No
            // Result".
            if (venues.isEmpty()) {
                return Result.failure(Exception("No Result"))
            }
            val venue = venues[0]
            venueCache.put(venue.id, venue)
            Result.success(venue)
        }
    }

    override suspend fun getVenueDetails(ids: List<String>): Result<List<Venue>> {
        return try {
            // Ids travel as one comma-joined string, so ["a", "b"] becomes "a,b".
            val idsString = ids.joinToString(",")
            val response = venueRemoteApi.getVenueByIds(ids = idsString)
            val venues = response.result.getVenues()
            venues.forEach {
                venueCache.put(it.id, it)
            }
            Result.success(venues)
        } catch (e: Exception) {
            logE("getVenueDetails failed!", TAG, e)
            Result.failure(e)
        }
    }

    override suspend fun saveWholeRegionVenues(venues: List<VenueInfo>) {
        if (venues.isEmpty()) {
            return
        }
        try {
            // The whole list is stored under the first venue's region, so callers should pass
            // venues from one region; saving the same region again replaces the earlier list.
            val region = venues.first().region
            regionVenueCache.put(region, venues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun searchBuildingNameById(venueId: String, buildingId: String): Venue.Building? {
        val venue = venueCache[venueId]
        if (venue != null) {
            // On a cache hit no fetch happens, and null comes back when the venue has no buildings
            // or none has this id.
            return venue.buildings?.find { it.id == buildingId }
        }
        // Fetch the venue when it is not cached; any failure yields no building
        val fetched = try {
            getVenueDetail(venueId).getOrThrow()
        } catch (e: Exception) {
            null
        }
        return fetched?.buildings?.find { it.id == buildingId }
    }

    override suspend fun searchVenueByBounds(
        keyword: String,
        latLngBounds: LatLngBounds?,
        pageNum: Int,
        pageCapacity: Int
    ): VenueResult? = suspendCoroutine { continuation ->
        val mVenueSearch = VenueSearch.newInstance()
        // The coroutine stays suspended until this listener is called.
        mVenueSearch.setVenueSearchResultListener(object : VenueSearch.VenueSearchResultListener {
            override fun onGetVenueResult(venueResult: VenueResult) {
                // Any non-zero status resumes with null, which searchVenueListByBounds turns into
                // an empty list.
                if (venueResult.status != 0) {
                    continuation.resume(null)
                    return
                }
                continuation.resume(venueResult)
            }
        })
        // Bounds restrict the search to that box; without them the same keyword and paging are
        // searched globally.
        if (latLngBounds != null) {
            val boundSearchOption = BoundSearchOption().apply {
                keyword(keyword)
                bound(latLngBounds)
                pageNum(pageNum)
                pageCapacity(pageCapacity)
            }
            mVenueSearch.searchInBound(boundSearchOption)
        } else {
            val globalSearchOption = GlobalSearchOption().apply {
                keyword(keyword)
                pageNum(pageNum)
                pageCapacity(pageCapacity)
            }
            mVenueSearch.searchInGlobal(globalSearchOption)
        }
    }

    override suspend fun searchVenueByName(name: String): Result<List<Venue>> {
        return try {
            // Only the first page of at most 10 matches is requested, and every match is cached by
            // id for later detail lookups.
            val mapServerResult = venueRemoteApi.getVenue(
                name = name,
                pageCapacity = 10,
                pageNum = 1
            )
            val venues = mapServerResult.result.getVenues()
            venues.forEach {
                venueCache.put(it.id, it)
            }
            Result.success(venues)
        } catch (e: Exception) {
            logE("searchVenueByName failed!", TAG, e)
            Result.failure(e)
        }
    }

    override suspend fun searchVenueListByBounds(
        keyword: String,
        latLngBounds: LatLngBounds?,
        pageNum: Int,
        pageCapacity: Int
    ): List<VenueInfo> {
        // A null result from a non-zero search status becomes an empty list, as does a missing
        // venue list.
        val venueResult = searchVenueByBounds(keyword, latLngBounds, pageNum, pageCapacity)
        return venueResult?.venueInfoList ?: emptyList()
    }

    override suspend fun searchVenueNearby(lat: Double, lon: Double, distance: Double): Result<List<Venue>> {
        return try {
            // The location string puts longitude first, so lat 22.3 and lon 114.1 give
            // "114.1,22.3"; the radius is sent as distance.toString(), so 500.0 becomes "500.0".
            val location = "$lon,$lat"
            val mapServerResult = venueRemoteApi.getVenue(
                name = "",
                nearby = location,
                radius = distance.toString(),
                pageCapacity = 10,
                pageNum = 1
            )
            val venues = mapServerResult.result
            Result.success(venues.getVenues())
        } catch (e: Exception) {
            logE("searchVenueNearby failed!", TAG, e)
            Result.failure(e)
        }
    }
}
