/*
 * Fetches buildings from a remote API and checks, through a service-center API, whether a
 * building's region has a public holiday at a given date-time. Two small in-memory caches are
 * keyed by building ID, the holiday one also by date-time. Both the bounding-box search and the
 * single lookup fill the building cache, so a later detail lookup or holiday check for a building already seen skips the network.
 * The holiday check resolves the building through the detail lookup to get its region. Every
 * exception is caught and returned as a failed Result instead of being thrown.
 */
package com.bramerel.dropin.core.data.remote.repository

import android.util.LruCache
import com.bramerel.dropin.core.data.remote.api.BuildingRemoteApi
import com.bramerel.dropin.core.data.remote.api.ServiceCenterApi
import com.bramerel.dropin.core.data.remote.model.Building
import com.bramerel.dropin.core.utils.BBoxUtils
import com.bramerel.dropin.core.utils.LatLngBoundUtils
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.logI
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import java.util.Locale

class BuildingRepositoryImpl(
    private val serviceCenterApi: ServiceCenterApi,
    private val buildingRemoteApi: BuildingRemoteApi
) : BuildingRepository {

    /**
     * Holds at most 20 buildings and evicts the least recently used entry; both fetch methods
     * write to it.
     */
    private val buildingInfoCache = LruCache<String, Building>(20)

    /**
     * Holds up to 20 holiday answers keyed by building ID and date-time.
     */
    private val buildingPHStateCache = LruCache<String, Boolean>(20)

    override suspend fun checkBuildingRegionPHState(
        buildingId: String,
        dateTime: String
    ): Result<Boolean> {
        return try {
            // A cached answer returns at once, with no building lookup and no holiday-service
            // call.
            val cacheKey = "$buildingId@$dateTime"
            buildingPHStateCache[cacheKey]?.let {
                logD(
                    "checkBuildingRegionPHState hit cache\u2014\u2014$buildingId:$it",
                    "BuildingRepository"
                )
                return@checkBuildingRegionPHState Result.success(it)
            }

            logD("checkBuildingRegionPHState no cache,need to query", "BuildingRepository")

            // getOrThrow rethrows the lookup's failure so the catch below returns it as this
            // method's failed Result; the lookup may itself be served from the building cache.
            val building = getBuildingDetailById(buildingId).getOrThrow()
            // Fall back to the device's country when the building has no region
            val region = building.region.ifEmpty {
                Locale.getDefault().country
            }
            val isPublicHoliday = serviceCenterApi.checkIsPublicHoliday(region, dateTime).result
            buildingPHStateCache.put(cacheKey, isPublicHoliday)
            Result.success(isPublicHoliday)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getAllBuildingsInBounds(
        keyword: String,
        latLngBounds: LatLngBounds
    ): Result<List<Building>> {
        return try {
            val bbox = LatLngBoundUtils.convertToBbox(latLngBounds)
            val bboxString = BBoxUtils.generateBBoxString(bbox)
            val response = buildingRemoteApi.getBuilding(
                keyword = keyword,
                bbox = bboxString,
                size = 100,
                page = 1
            )
            // Caching every result lets later detail lookups or holiday checks for these IDs skip
            // the network.
            response.result.buildings.forEach {
                buildingInfoCache.put(it.buildingId, it)
            }
            Result.success(response.result.buildings)
        } catch (e: Exception) {
            logE("getAllBuildingsInBounds failed!", "BuildingRepository", e)
            Result.failure(e)
        }
    }

    override suspend fun getBuildingDetailById(buildingId: String): Result<Building> {
        return try {
            buildingInfoCache[buildingId]?.let {
                logI("getBuildingDetailById $buildingId hit cache", "BuildingRepository")
                return@getBuildingDetailById Result.success(it)
            }

            logI("getBuildingDetailById $buildingId no cache", "BuildingRepository")

            val response = buildingRemoteApi.getBuildingByIds(buildingId)
            // first() throws NoSuchElementException when the list is empty, and the catch returns
            // that as a failure.
            val building = response.result.buildings.first()
            buildingInfoCache.put(building.buildingId, building)
            Result.success(building)
        } catch (e: Exception) {
            logE("getBuildingDetailById $buildingId failed!", "BuildingRepository", e)
            Result.failure(e)
        }
    }

}
