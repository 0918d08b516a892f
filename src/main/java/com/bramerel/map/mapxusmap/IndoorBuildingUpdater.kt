/*
 * Scans the map's building fill layers after the map loads, fails to load or goes idle, and turns
 * the hits into venue and building data for the shared map state and the listener. Refresh
 * requests go into a one-slot channel, and a single loop on the main thread drains it every 500 ms
 * at most. That loop reads the zoom, then queries a centre rectangle and an edge rectangle of the
 * view. Estimation runs on one background thread, and listener callbacks are posted back to the
 * main thread.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.FloorOrdinals.containsSameElements
import android.graphics.RectF
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.model.BramerelMapState
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.comparisons.compareValues
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.closeQuietly

/**
 * Evaluates venue and building data for the current map viewport.
 */
class IndoorBuildingUpdater(
    private val mapView: MapView,
    private val mapboxMap: MapboxMap,
    private val bramerelMapState: BramerelMapState,
    private val indoorGestureListener: BuildingLoadListener
) {

    /**
     * Single thread, so the estimation passes never overlap and their writes to the map state
     * happen in order.
     */
    private val executor = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Because of the SupervisorJob, one child that fails does not cancel the refresh loop or later
     * callbacks.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() +
            CoroutineName(TAG)
    )

    /**
     * Send never suspends: a new signal replaces an unread one, so a burst of requests causes one
     * scan.
     */
    private val refreshChannel = Channel<Unit>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // Fixed symbols so the formatted zoom always parses back as a double
    private val zoomFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT))
    /**
     * Starts at 0.0, so the first check always reports a zoom change.
     */
    private var lastZoom = 0.0

    /**
     * These cached query results let a scan whose features are unchanged return early.
     */
    private var centerFeatures: List<Feature> = emptyList()
    private var indoorBuildings: List<IndoorBuilding> = emptyList()
    private var edgeFeatures: List<Feature> = emptyList()

    /**
     * The middle half of the view on each axis, sampled once at construction; for example,
     * 1080x1920 gives (270, 480, 810, 1440).
     */
    private val centerRect = with(mapView) {
        RectF(width * 0.25f, height * 0.25f, width * 0.75f, height * 0.75f)
    }
    /**
     * Covers the whole view in its own coordinates, read once here.
     */
    private val edgeRect = with(mapView) {
        RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    private val onMapLoaded = MapView.OnDidFinishLoadingMapListener {
        startRefreshLoop()
        requestRefresh()
    }
    private val onMapLoadFailed = MapView.OnDidFailLoadingMapListener { requestRefresh() }
    private val onMapIdle = MapView.OnDidBecomeIdleListener { requestRefresh() }

    init {
        // The loop starts only after the map loads, and a request sent before that waits in the
        // channel slot.
        mapView.addOnDidFinishLoadingMapListener(onMapLoaded)
        mapView.addOnDidFailLoadingMapListener(onMapLoadFailed)
        mapView.addOnDidBecomeIdleListener(onMapIdle)
    }

    private fun stopTracking() {
        scope.launch {
            indoorGestureListener.onLoadingFinished()
        }
    }

    private fun startTracking() {
        scope.launch {
            indoorGestureListener.onLoadingStarted()
        }
    }

    /**
     * 请求下一轮检测，手势等频繁场景最多只保留最新一次触发
     */
    fun requestRefresh(): Job {
        return scope.launch {
            refreshChannel.send(Unit)
        }
    }

    fun startRefreshLoop() {
        scope.launch {
            // Each pass waits the delay first, then blocks until a request arrives, so scans are
            // at least 500 ms apart.
            while (isActive && !mapView.isDestroyed) {
                delay(REFRESH_DELAY_MS)

                refreshChannel.receive()
                checkZoomChange()
            }
        }
    }

    /**
     * After scope.cancel, further launches in this scope do not run, so requestRefresh no longer
     * reaches the loop.
     */
    fun release() {
        mapView.removeOnDidFinishLoadingMapListener(onMapLoaded)
        mapView.removeOnDidFailLoadingMapListener(onMapLoadFailed)
        mapView.removeOnDidBecomeIdleListener(onMapIdle)
        executor.closeQuietly()
        scope.cancel()
    }

    private fun dispatchBuildings(list: List<IndoorBuilding>) {
        scope.launch {
            indoorGestureListener.onBuildingsLoaded(list)
        }
    }

    private fun notifyZoomChanged(zoom: Double) {
        indoorGestureListener.onZoomChanged(zoom)
    }

    private suspend fun checkZoomChange() {
        try {
            // Rounds the zoom to one decimal so small camera drift is not seen as a change; for
            // example, 15.64 becomes 15.6.
            val zoom = zoomFormat.format(mapboxMap.cameraPosition.zoom).toDouble()
            val needScanOnStart = zoom != lastZoom
            if (needScanOnStart) {
                // Forces a full update only on crossing upward; 15.5 then 15.66, which rounds to
                // 15.7, gives true, but 15.5 then 15.6 gives false.
                val needScanOnStartIndoor = lastZoom < 15.6 && zoom > 15.6
                lastZoom = zoom
                notifyZoomChanged(lastZoom)

                refreshBuildings(needScanOnStartIndoor)
            } else {
                refreshBuildings(false)
            }

        } catch (e: Exception) {
        }
    }
    private suspend fun refreshBuildings(forceStart: Boolean) {
        // Uses the raw zoom, not the rounded one, so 15.58 clears the caches even though it rounds
        // to 15.6.
        if (mapboxMap.cameraPosition.zoom < 15.6) {
            centerFeatures = emptyList()
            edgeFeatures = emptyList()
            return
        }
        val layerIds = MapLayerConstants.buildingFillLayers
        val newCenterFeatures =
            mapboxMap.queryRenderedFeatures(centerRect, *layerIds)
        // This local shadows the field, which is why the field is reached through
        // this@IndoorBuildingUpdater.
        val edgeFeatures = mapboxMap.queryRenderedFeatures(edgeRect, *layerIds)
        // The caches are updated before the background pass, so a repeat scan of the same features
        // is skipped even if that pass fails.
        if (containsSameElements(this@IndoorBuildingUpdater.edgeFeatures, edgeFeatures) &&
            containsSameElements(this@IndoorBuildingUpdater.centerFeatures, newCenterFeatures)) {
            return
        }
        this@IndoorBuildingUpdater.centerFeatures = newCenterFeatures
        this@IndoorBuildingUpdater.edgeFeatures = edgeFeatures
        withContext(executor) {
            val venues = EstimationMethod.toVenueStubs(edgeFeatures)

            if (venues.isEmpty()) {
                indoorBuildings = emptyList()
                bramerelMapState.setVenueMap(this@IndoorBuildingUpdater, emptyMap())
                bramerelMapState.setBuildingMap(this@IndoorBuildingUpdater, emptyMap())
                // With no venues, the listener gets loading started, then loading finished, then
                // an empty building list, posted in that order.
                startTracking()
                stopTracking()

                dispatchBuildings(emptyList())

                return@withContext
            }

            val v = containsSameElements(venues, bramerelMapState.venueMap.values)
                   // Unless forceStart is set, the venue map is rebuilt only when the venue stubs
                   // differ from the stored venues; a rebuild signals loading started.
                   if (!forceStart && v) {
                       // venue data unchanged
                   } else {
                       bramerelMapState.setVenueMap(
                           this@IndoorBuildingUpdater,
                           EstimationMethod.toVenues(edgeFeatures).associateBy { it.id }
                       )
                       startTracking()
                   }

                    val buildings = EstimationMethod.toBuildingStubs(newCenterFeatures)
                    val b = containsSameElements(buildings, indoorBuildings)
                // The centre buildings are reported to the listener only when their stubs differ
                // from the last set, or when forced.
                if (!forceStart && b) {
                    // indoor data unchanged
                } else {
                    updateInternalIndoorBuilding(newCenterFeatures)
                }

            val f = EstimationMethod.toBuildingStubs(edgeFeatures)
            val y = containsSameElements(f, bramerelMapState.buildingMap.values)
            if (!forceStart && y) {
                // building data unchanged
            } else {
                // Rebuilding the building map ends the loading that a venue update began.
                updateClientBuilding(edgeFeatures)
            }
        }
    }

    private fun updateInternalIndoorBuilding(newCenterFeatures: List<Feature>) {
        indoorBuildings =
            EstimationMethod.toIndoorBuildings(newCenterFeatures, bramerelMapState)
        dispatchBuildings(indoorBuildings)
    }

    private fun updateClientBuilding(edgeFeatures: List<Feature>) {
        val toIndoorBuildings =
            EstimationMethod.toIndoorBuildings(edgeFeatures, bramerelMapState)
                .sortedWith(DefaultFloorComparator())
        bramerelMapState.setBuildingMap(
            this@IndoorBuildingUpdater,
            toIndoorBuildings.associateBy { it.buildingId }
        )
        stopTracking()
    }

    private class DefaultFloorComparator : Comparator<IndoorBuilding> {
        override fun compare(o1: IndoorBuilding, o2: IndoorBuilding): Int {
            // false sorts before true.
            return compareValues(
                o1.defaultDisplayFloorId != null,
                o2.defaultDisplayFloorId != null
            )
        }
    }

    companion object {
        private const val TAG = "l0"
        /**
         * The shortest gap between two scans in the refresh loop.
         */
        private const val REFRESH_DELAY_MS = 500L
    }
}
