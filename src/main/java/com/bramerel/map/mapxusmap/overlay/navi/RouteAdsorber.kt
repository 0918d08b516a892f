/*
 * Snaps incoming indoor locations onto the current navigation path. When a fix reported as outdoor
 * cannot be projected, it falls back to an indoor-coding lookup that runs at most once every five
 * seconds. Fixes enter through either calculateTheAdsorptionLocation overload; the callback
 * overload runs them one at a time on a private HandlerThread and delivers the result on the main
 * thread. calculate projects the fix, then handleProjectLocation, on the main thread, chooses
 * between the projected point, the last good point and the raw fix, tracking misses in count and
 * previousLocation. stopAdsorption resets this shared state to the default values and quits the
 * thread.
 */
package com.bramerel.map.mapxusmap.overlay.navi

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.services.IndoorCoding
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.indoorcoding.IndoorCodingResult
import com.bramerel.map.mapxusmap.positioning.IndoorCodingCache
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 吸附导航路线 RouteAdsorber (Coroutine-Enabled)
 *
 */
class RouteAdsorber @JvmOverloads constructor(
    private var pathDto: NavigationPathDto?,
    var maximumDrift: Double = 20.0,
    var numberOfAllowedDrifts: Int = 3
) {

    private var onDriftsNumberExceededListener: OnDriftsNumberExceededListener? = null
    private var previousLocation: IndoorLocation? = null
    /**
     * Number of consecutive fixes that produced no projection; it is reset to 0 whenever a
     * projection succeeds.
     */
    private var count = 0
    private val indoorCoding: IndoorCoding = IndoorCoding.newInstance()
    /**
     * Elapsed-realtime milliseconds of the last indoor-coding request, with 0 meaning no request
     * yet.
     */
    internal var lastIndoorCodingRequestTime = 0L
    /**
     * The last indoor-coding answer, which may be null; while it is non-null, outdoor fixes are
     * projected against its floor instead of the outdoor key.
     */
    internal var lastIndoorCodingResult: IndoorCodingResult? = null


    private suspend fun calculate(path: NavigationPathDto, indoorLocation: IndoorLocation): IndoorLocation? = coroutineScope {
        val currentFloorKey = NavigationPathDto.generateKeyUsingFloorId(indoorLocation.floorInfo?.id)
        var location: IndoorLocation? = null

        val cachedResult = lastIndoorCodingResult
        if (currentFloorKey == "outdoor" && cachedResult != null) {
            location = handleIndoorCodingResult(path, cachedResult, indoorLocation)
        } else {
            location = RoadNetworkProjection.getProjectedResult(path, indoorLocation, currentFloorKey, maximumDrift)
        }

        // Only an outdoor fix that still did not project starts a new lookup; a null answer
        // overwrites the cached result, so the next outdoor fix goes back to plain projection.
        if (currentFloorKey == "outdoor" && location == null) {
            val now = SystemClock.elapsedRealtime()
            // Request indoor coding at most once every 5 seconds
            if (now - lastIndoorCodingRequestTime > 5 * 1000L) {
                // The timestamp is stored before the request, so a null answer still blocks
                // retries for five seconds. Example: after a request at 0 ms, a fix at 4000 ms is
                // skipped, and one at 5001 ms requests again because 5001 > 5000.
                lastIndoorCodingRequestTime = now
                val result = indoorCoding.indoorCoding(
                    indoorLocation.latitude,
                    indoorLocation.longitude,
                    IndoorCodingCache.lastIndoorOrdinal
                )
                lastIndoorCodingResult = result
                if (result != null) {
                    location = handleIndoorCodingResult(path, result, indoorLocation)
                }
            }
        }

        // Drift handling and listener callbacks run on the main thread
        withContext(Dispatchers.Main) {
            return@withContext handleProjectLocation(location, path, indoorLocation)
        }
    }

    internal fun handleIndoorCodingResult(
        path: NavigationPathDto,
        indoorCodingResult: IndoorCodingResult,
        indoorLocation: IndoorLocation
    ): IndoorLocation? {
        var result: IndoorLocation? = null
        val floorKey = NavigationPathDto.generateKeyUsingFloorId(indoorCodingResult.floor.id)
        val location = RoadNetworkProjection.getProjectedResult(path, indoorLocation, floorKey, maximumDrift)
        if (location != null) {
            // The floor and building from the coding result are written onto the projected
            // location, which regenerateIndoorLocation changes in place.
            val newIndoorLocation = regenerateIndoorLocation(location, indoorCodingResult)
            result = newIndoorLocation
        }
        return result
    }

    internal fun handleProjectLocation(
        projectLocation: IndoorLocation?,
        path: NavigationPathDto,
        indoorLocation: IndoorLocation
    ): IndoorLocation? {
        // A hit clears the miss counter and becomes the fallback for later misses.
        if (projectLocation != null) {
            count = 0
            previousLocation = projectLocation
            val distance = LatLng(projectLocation.latitude, projectLocation.longitude).distanceTo(
                LatLng(path.endPoint.latitude, path.endPoint.longitude)
            )
            return projectLocation
        }

        // On a miss with no earlier hit, the raw fix itself becomes the fallback.
        if (previousLocation == null) {
            previousLocation = indoorLocation
        }
        val distance = LatLng(previousLocation!!.latitude, previousLocation!!.longitude).distanceTo(
            LatLng(path.endPoint.latitude, path.endPoint.longitude)
        )

        // With the default limit of 3, misses while count is 0 to 3 return previousLocation, so
        // four consecutive misses are absorbed. The fifth miss fires the listener and returns the
        // raw fix; count is not reset there, so every further miss does the same until a
        // projection succeeds.
        if (count <= numberOfAllowedDrifts) {
            count++
            return previousLocation!!
        }
        onDriftsNumberExceededListener?.onExceeded()
        return indoorLocation
    }

    private fun regenerateIndoorLocation(
        indoorLocation: IndoorLocation,
        indoorCodingResult: IndoorCodingResult
    ): IndoorLocation {
        // The ordinal comes from IndoorCodingCache, not from the coding result.
        indoorLocation.floorInfo = FloorInfo(
            indoorCodingResult.floor.id,
            indoorCodingResult.floor.code,
            IndoorCodingCache.lastIndoorOrdinal
        )
        indoorLocation.building = indoorCodingResult.building.buildingId
        return indoorLocation
    }

    interface OnDriftsNumberExceededListener {
        fun onExceeded()
    }

    private companion object {
        private const val TAG = "RouteAdsorber"

        private const val MAX_PERIOD = 5000 // 5s
    }

    private var distanceToDestination = 1.0 

    // Lifecycle management
    private val handlerThread by lazy { HandlerThread("RouteAdsorber") }
    /**
     * Created on the first post, which happens after handlerThread.start(), so the looper exists
     * by then.
     */
    private val innerThread by lazy { Handler(handlerThread.looper) }

    fun setOnDriftsNumberExceededListener(onDriftsNumberExceededListener: OnDriftsNumberExceededListener?) {
        this.onDriftsNumberExceededListener = onDriftsNumberExceededListener
    }

    // Returns null when no path is set
    suspend fun calculateTheAdsorptionLocation(currentLocation: IndoorLocation): IndoorLocation? {
        return pathDto?.let {
            calculate(it, currentLocation)
        }
    }

    /**
     * Stop adsorber and inner thread
     */
    fun stopAdsorption() {
        indoorCoding.destroy()

        // Reset State
        pathDto = null
        
        numberOfAllowedDrifts = 3
        lastIndoorCodingRequestTime = 0L
        lastIndoorCodingResult = null
        maximumDrift = 20.0
        previousLocation = null
        count = 0
        distanceToDestination = 1.0
        onDriftsNumberExceededListener = null
        
        // Stop HandlerThread
        handlerThread.quitSafely()
    }

    // Run on HandlerThread (Single Thread, Serial)
    fun calculateTheAdsorptionLocation(
        currentLocation: IndoorLocation,
        onResult: (IndoorLocation?) -> Unit
    ) {
        // start() throws IllegalThreadStateException once the thread has already been started;
        // catching it lets every call reuse the same thread.
        try {
            handlerThread.start()
        } catch (e: IllegalThreadStateException) {
            // Already started
        }
        
        // Posts run one at a time in order, and runBlocking holds the handler thread until
        // calculate finishes, including its switch to Dispatchers.Main, so fixes are processed
        // strictly one after another.
        innerThread.post {
             runBlocking {
                 val result = calculateTheAdsorptionLocation(currentLocation)
                 // Must run callback on Main thread
                 if (!Thread.currentThread().isInterrupted) {
                 // A null result here only means no path was set, because handleProjectLocation
                 // always returns a location.
                 withContext(Dispatchers.Main) {
                     onResult(result)
                 } 
                 }
             }
        }
    }
}
