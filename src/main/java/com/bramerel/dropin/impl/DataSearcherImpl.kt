/*
 * Exposes POI and venue lookups in two forms: suspend functions that query the injected
 * repositories and convert their results, and callback functions that run those same suspend
 * functions in a shared coroutine scope. Every suspend lookup catches its own exceptions, logs
 * them and returns null or an empty list, so neither form ever throws to the caller. Each callback
 * variant returns a Cancelable that wraps the launched job, and it delivers a result only if that
 * job is still active.
 */
package com.bramerel.dropin.impl

import com.bramerel.dropin.api.interfaces.Cancelable
import com.bramerel.dropin.api.interfaces.IDataSearcher
import com.bramerel.dropin.core.beans.Bounds
import com.bramerel.dropin.core.beans.PoiInfo
import com.bramerel.dropin.core.beans.VenueInfo
import com.bramerel.dropin.core.data.remote.repository.PoiRepository
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.logI
import com.bramerel.dropin.core.utils.toBramerelUIVenueInfo
import com.bramerel.dropin.core.utils.toPoiInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

class DataSearcherImpl : IDataSearcher {

    /**
     * The repositories come from the Koin root scope through property delegation, so they are
     * resolved on first use; Koin must already be started before any search runs.
     */
    private val poiRepository: PoiRepository by GlobalContext.get().inject()
    private val venueRepository: VenueRepository by GlobalContext.get().inject()

    /**
     * This one scope is shared by every callback variant. Because its context names no dispatcher,
     * launched coroutines run on Dispatchers.Default unless a call switches context.
     */
    private val scope by lazy { CoroutineScope(EmptyCoroutineContext) }

    override suspend fun searchPoiByBounds(
        bounds: Bounds,
        name: String
    ): PoiInfo? {
        // On any exception the method logs it and falls through to the final null, so a failure
        // looks the same as no match.
        try {
            logI("searchPoiByBounds $name", "BramerelDataSearcher")
            // Only the first element of the returned pair's list is used; the total count in the
            // pair is ignored.
            val result = poiRepository.getPoisInBoundWithTotalCount(
                keyword = name,
                bounds = bounds.toBramerelLatLngBounds(),
                offset = 1,
                page = 1
            )
            val first = result.first.firstOrNull()
            if (first != null) {
                return first.toPoiInfo()
            }
            return null
        } catch (e: Exception) {
            logE(
                "searchPoiByBounds $name failed!",
                "BramerelDataSearcher",
                e
            )
        }
        return null
    }

    override suspend fun searchPoiById(
        id: String
    ): PoiInfo? {
        try {
            logI("searchPoiByBounds $id", "BramerelDataSearcher")
            // getOrNull maps a failed Result to null, which is then treated as not found rather
            // than thrown.
            val result = poiRepository.getRichPoiById(id).getOrNull()
            if (result != null) {
                return result.toPoiInfo()
            }
            return null
        } catch (e: Exception) {
            logE(
                "searchPoiByBounds $id failed!",
                "BramerelDataSearcher",
                e
            )
        }
        return null
    }

    override suspend fun searchVenueByIds(vararg ids: String): List<VenueInfo> {
        try {
            logI("searchVenueByIds ${ids.joinToString()}", "BramerelDataSearcher")
            // filter blank item
            val regex = ids.filter { it.isNotBlank() }.toList()
            // getOrThrow turns a failed Result into an exception, which the catch below converts
            // into an empty list.
            return venueRepository.getVenueDetails(regex)
                .getOrThrow()
                .map { it.toBramerelUIVenueInfo() }
        } catch (e: Exception) {
            logE(
                "searchVenueByIds ${ids.joinToString()} failed!",
                "BramerelDataSearcher",
                e
            )
        }
        return emptyList()
    }

    override suspend fun searchVenueByName(name: String): List<VenueInfo> {
        try {
            logI("searchVenueByName $name", "BramerelDataSearcher")
            // The same failure handling applies here: a failed Result is rethrown, caught, logged
            // and replaced by an empty list.
            return venueRepository.searchVenueByName(name)
                .getOrThrow()
                .map { it.toBramerelUIVenueInfo() }
        } catch (e: Exception) {
            logE(
                "searchVenueByName: $name failed!",
                "BramerelDataSearcher",
                e
            )
        }
        return emptyList()
    }

    override suspend fun searchVenueNearBy(lat: Double, lon: Double, distance: Double): List<VenueInfo> {
        try {
            logI("searchVenueNearBy lat:$lat lon:$lon distance:$distance", "BramerelDataSearcher")
            return venueRepository.searchVenueNearby(lat, lon, distance)
                .getOrThrow()
                .map { it.toBramerelUIVenueInfo() }
        } catch (e: Exception) {
            logE(
                "searchVenueNearBy lat:$lat lon:$lon distance:$distance failed!",
                "BramerelDataSearcher",
                e
            )
        }
        return emptyList()
    }

    override fun searchVenueNearBy(
        lat: Double,
        lon: Double,
        distance: Double,
        onResult: (result: List<VenueInfo>) -> Unit
    ): Cancelable {
        // The suspend overload with the same parameters is called inside the launched coroutine,
        // so its error handling also applies to this callback form.
        val job = scope.launch {
            val result = searchVenueNearBy(lat, lon, distance)
            // If the Cancelable was cancelled while the request was in flight, onResult is
            // skipped, so a cancelled search never reports back.
            if (isActive) {
                onResult(result)
            }
        }
        // The caller gets a handle to the launched job; the result itself arrives only through
        // onResult.
        return DataSearchJob(job)
    }

    override fun searchPoiById(
        id: String,
        onResult: (result: PoiInfo?) -> Unit
    ): Cancelable {
        val job = scope.launch {
            // Only this variant moves the lookup onto Dispatchers.IO; the others run on the
            // scope's default dispatcher.
            val result = withContext(Dispatchers.IO) {
                searchPoiById(id)
            }
            if (isActive) {
                onResult(result)
            }
        }
        return DataSearchJob(job)
    }

    override fun searchPoiByBounds(
        bounds: Bounds,
        name: String,
        onResult: (result: PoiInfo?) -> Unit
    ): Cancelable {
        val job = scope.launch {
            val result = searchPoiByBounds(bounds, name)
            if (isActive) {
                onResult(result)
            }
        }
        return DataSearchJob(job)
    }

    override fun searchVenueByName(
        name: String,
        onResult: (result: List<VenueInfo>) -> Unit
    ): Cancelable {
        val job = scope.launch {
            val result = searchVenueByName(name)
            if (isActive) {
                onResult(result)
            }
        }
        return DataSearchJob(job)
    }

    override fun searchVenueByIds(
        ids: Array<String>,
        onResult: (result: List<VenueInfo>) -> Unit
    ): Cancelable {
        val job = scope.launch {
            // The array is spread into the vararg overload, so blank ids are filtered there as
            // well.
            val result = searchVenueByIds(*ids)
            if (isActive) {
                onResult(result)
            }
        }
        return DataSearchJob(job)
    }
}
