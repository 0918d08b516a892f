/*
 * Drives the Mapbox location component from an indoor positioning provider and keeps floor
 * selection, follow-user mode and location-layer opacity in step with each fix. Construction runs
 * initLocationEngine, which wraps the provider in an adapter, restarts it, registers
 * IndoorListener and, once the style loads, activates the component with that adapter as its
 * engine. Each fix flows through IndoorListener into forceLocationUpdate and zoomToFloor.
 * zoomToFloor either moves the camera and then selects the fix's floor, or, when not tracking,
 * recomputes layer opacity. applyCameraMode pushes a 0/2/8 code into Mapbox, and the
 * tracking-change callback maps Mapbox's mode back into cameraMode, which notifies listeners.
 */
package com.bramerel.map.mapxusmap

import android.Manifest
import androidx.annotation.RequiresPermission
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.CompassListener
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap
import com.bramerel.map.mapxusmap.model.BramerelMapState
import com.bramerel.map.mapxusmap.positioning.ErrorInfo
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callers must hold fine or coarse location permission, because construction at once starts the
 * provider and enables the location component.
 */
class LocationLayerPlugin @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
constructor(
    val bramerelMap: IBramerelMap,
    private val bramerelMapState: BramerelMapState,
    private val indoorLocationProvider: IndoorLocationProvider,
    val mapView: MapView,
    val mapboxMap: MapboxMap
) {
    private val locationComponent = mapboxMap.locationComponent
    /**
     * Location-component layers matched by LAYER_ID_PREFIX; empty until updateLocationOpacity
     * triggers collection, and cleared on every activation so a new style is rescanned.
     */
    private val locationLayers = CopyOnWriteArrayList<Layer>()

    // Follow-user mode reported to the listeners: 0, 2 or 8
    var cameraMode: Int = 2
        set(value) {
            // Listeners fire only on a real change, so the tracking callback can assign the same
            // mode repeatedly without duplicate notifications.
            if (field != value) {
                field = value
                for (listener in followUserModeListeners) {
                    listener?.OnFollowUserModeChanged(value)
                }
            }
        }

    private val followUserModeListeners =
        CopyOnWriteArrayList<BramerelMap.OnFollowUserModeChangedListener>()

    private var pendingZoom = true
    private var lastLocation: IndoorLocation? = null
    /**
     * Set by applyCameraMode; when false, resuming tracking zooms to DEFAULT_ZOOM instead of
     * keeping the current zoom.
     */
    private var inView: Boolean = false
    private lateinit var indoorLocationEngine: IndoorLocationEngine
    /**
     * Reset on each activation so the first heading afterwards installs the adapter as compass
     * engine exactly once.
     */
    private var compassSet = false
    /**
     * Latest heading and accuracy from the provider, replayed when compass tracking is switched
     * on.
     */
    private var compassState: Pair<Float, Int> = 0f to 0

    private val locationListenerLazy = lazy { IndoorListener() }
    val locationListener: IndoorLocationProviderListener by locationListenerLazy

    private val compassListener = object : CompassListener {
        override fun onCompassChanged(heading: Float) {
            if (!compassSet) {
                locationComponent.setCompassEngine(indoorLocationEngine)
                compassSet = true
            }
        }

        override fun onCompassAccuracyChange(compassStatus: Int) {

        }
    }

    private val cameraTrackingListener = object : OnCameraTrackingChangedListener {
        override fun onCameraTrackingDismissed() {

        }

        override fun onCameraTrackingChanged(currentMode: Int) {
            // Pushes the last fix, then re-centres: with inView false the zoom becomes 15.8,
            // otherwise the current zoom is kept; the floor is selected either way.
            val zoomToPos: () -> Unit = {
                locationComponent.forceLocationUpdate(lastLocation)
                zoomToFloor(lastLocation?.floorInfo?.id, if (!inView) DEFAULT_ZOOM else null)
            }
            // Maps Mapbox modes back to the 0/2/8 codes; any other mode, including NONE, becomes
            // 0.
            when (currentMode) {
                CameraMode.TRACKING -> {
                    cameraMode = 2
                    zoomToPos()
                }

                CameraMode.TRACKING_COMPASS -> {
                    cameraMode = 8
                    zoomToPos()
                }

                else -> {
                    cameraMode = 0
                }
            }
        }
    }

    inner class IndoorListener : IndoorLocationProviderListener {
        override fun onProviderStarted() {
        }

        override fun onProviderStopped() {
        }

        override fun onCompassChanged(headingDegrees: Float, accuracy: Int) {
            compassState = headingDegrees to accuracy
        }

        override fun onIndoorLocationChange(location: IndoorLocation?) {
            // Fixes are dropped while the component is disabled, so lastLocation keeps the last
            // fix seen while enabled.
            if (locationComponent.isLocationComponentEnabled) {
                lastLocation = location
                locationComponent.forceLocationUpdate(lastLocation)
                location?.floorInfo?.let {
                    zoomToFloor(it.id)
                }
                if (pendingZoom) {
                    // One-time zoom on the first fix: at zoom 14 the camera goes to 15.8; at 17 or
                    // above it is left alone, and the flag clears either way.
                    if (mapboxMap.cameraPosition.zoom < 17) {
                        locationComponent.zoomWhileTracking(DEFAULT_ZOOM)
                    }
                    pendingZoom = false
                }
            }
        }

        override fun onProviderError(error: ErrorInfo) {
        }
    }

    fun start() {
        locationComponent.onStart()
        indoorLocationEngine.startProvider()
    }

    fun stop() {
        locationComponent.onStop()
        indoorLocationEngine.stopProvider()
    }

    /**
     * Dims the puck when the fix is in a building but on a different building or floor than the
     * map shows; a fix with no building keeps full opacity.
     */
    fun updateLocationOpacity() {
        if (locationComponent.isLocationComponentEnabled) {
            indoorLocationEngine.lastIndoorLocation?.let { current ->
                if (locationLayers.isEmpty()) {
                    //再收集一次试试
                    mapboxMap.getStyle { style -> collectLocationLayers(style) }
                    // Collection runs when the style is ready, and collectLocationLayers calls
                    // back into this method once layers are stored.
                    return
                }
                val buildingId = current.building
                val floorId = current.floorInfo?.id
                if (buildingId == null) {
                    setLayerOpacity(0.15f, 1f)
                    return
                } else if (buildingId == bramerelMapState.currentBuildingId && floorId == bramerelMapState.currentFloor?.id) {
                    setLayerOpacity(0.15f, 1f)
                    return
                }
                setLayerOpacity(0.05f, 0.3f)
            }
        }
    }

    fun zoomToFloor(
        floorId: String?,
        zoom: Double? = null
    ) {
        if (locationComponent.isLocationComponentEnabled) {
            if (cameraMode != 0) {
                // Duration 0 makes the zoom immediate; ActionCallback then selects the floor
                // whether the move finishes or is cancelled, and a blank id selects nothing.
                locationComponent.zoomWhileTracking(zoom ?: mapboxMap.cameraPosition.zoom,
                    0,
                    ActionCallback {
                        if (!floorId.isNullOrBlank()) {
                            bramerelMap.selectFloorById(floorId, 0, null)
                        }
                    }
                )
            } else {
                // With the camera not following, the floor stays as the user chose and only the
                // puck opacity shows whether it matches.
                updateLocationOpacity()

            }
        }
    }

    fun setLayerOpacity(circleOpacity: Float, iconOpacity: Float) {
        locationLayers.forEach { locationLayer ->
            if (locationLayer is CircleLayer) {
                locationLayer.setProperties(
                    PropertyFactory.circleOpacity(
                        circleOpacity
                    )
                )
            } else {
                locationLayer.setProperties(
                    PropertyFactory.iconOpacity(
                        iconOpacity
                    )
                )
            }
        }
    }

    val isLocationEnabled get() = try {
        locationComponent.isLocationComponentEnabled
    } catch (e: RuntimeException) {
        e.message
        false
    }

    fun removeFollowUserModeListener(listener: BramerelMap.OnFollowUserModeChangedListener) {
        followUserModeListeners.remove(listener)
    }

    fun addFollowUserModeListener(listener: BramerelMap.OnFollowUserModeChangedListener) {
        // Registering the same listener twice is a no-op, so it is notified once per change.
        if (!followUserModeListeners.contains(listener)) {
            followUserModeListeners.add(listener)
        }
    }

    fun applyCameraMode(value: Int) {
        // Computed before the mode switch because the tracking callback that follows reads it;
        // with no fix the test uses 0,0.
        inView =
            mapboxMap.projection.visibleRegion.latLngBounds.contains(
                LatLng(
                    lastLocation?.latitude ?: 0.0,
                    lastLocation?.longitude ?: 0.0
                )
            )
        try {
            // Only the Mapbox mode is set here; the tracking callback then updates cameraMode.
            // Unknown codes change nothing.
            when (value) {
                0 -> {
                    locationComponent.cameraMode = CameraMode.NONE
                }
                2 -> {
                    locationComponent.cameraMode = CameraMode.TRACKING
                }
                8 -> {
                    locationComponent.cameraMode = CameraMode.TRACKING_COMPASS
                    // Replays the cached heading so compass tracking can rotate without waiting
                    // for the next reading.
                    indoorLocationProvider.forceDispatchCompassChange(
                        compassState.first,
                        compassState.second
                    )
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun setLocationEnabled(enabled: Boolean) {
        try {
            locationComponent.isLocationComponentEnabled = enabled
        } catch (e: Exception) {
            e.message
        }
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun initLocationEngine(indoorLocationProvider: IndoorLocationProvider) {
        // The adapter is replaced on every call, and stopping before starting restarts the
        // provider.
        indoorLocationEngine = IndoorLocationEngine(indoorLocationProvider)
        indoorLocationEngine.stopProvider()
        indoorLocationEngine.startProvider()
        indoorLocationProvider.addListener(locationListener)
        mapboxMap.getStyle { style -> activateLocationComponent(style) }
    }

    private fun collectLocationLayers(style: Style) {
        for (layer in style.layers) {
            if (layer.id.startsWith(LAYER_ID_PREFIX)) {
                locationLayers.add(layer)
            }
        }
        updateLocationOpacity()
    }

    private fun activateLocationComponent(style: Style) {
        // Requests updates every 1000 ms, at most every 200 ms, high accuracy, from a
        // CallbackTrackingLocationEngine around the adapter instead of Mapbox's default engine.
        locationComponent.activateLocationComponent(
            LocationComponentActivationOptions.builder(mapView.context, style)
                .locationEngineRequest(
                    LocationEngineRequest.Builder(1000L)
                        .setFastestInterval(200L)
                        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                        .build()
                )
                // User specified LocationEngine
                .useDefaultLocationEngine(false)
                .locationEngine(CallbackTrackingLocationEngine(indoorLocationEngine))
                .locationComponentOptions(
                    LocationComponentOptions.builder(mapView.context)
                        .compassAnimationEnabled(true)
                        .enableStaleState(true)
                        .accuracyAnimationEnabled(true)
                        .build()
                )
                .build()
        )

        locationComponent.setLocationEngine(CallbackTrackingLocationEngine(indoorLocationEngine))
        compassSet = false
        // Remove-then-add keeps a single registration when activation runs again; the tracking
        // listener below follows the same pattern.
        indoorLocationEngine.removeCompassListener(compassListener)
        indoorLocationEngine.addCompassListener(compassListener)
        locationComponent.renderMode = RenderMode.COMPASS
        try {
            locationComponent.cameraMode = CameraMode.TRACKING
            locationComponent.isLocationComponentEnabled = true
        } catch (e: Exception) {
            e.message
        }
        locationComponent.removeOnCameraTrackingChangedListener(cameraTrackingListener)
        locationComponent.addOnCameraTrackingChangedListener(cameraTrackingListener)
        // Layers of any previous style are dropped; updateLocationOpacity recollects them on
        // demand.
        locationLayers.clear()
    }

    /**
     * Runs the same action on finish and cancel, so follow-up work happens even when the camera
     * move is interrupted.
     */
    class ActionCallback(
        private val action: () -> Unit
    ) : MapboxMap.CancelableCallback {
        override fun onCancel() {
            action()
        }

        override fun onFinish() {
            action()
        }
    }

    /**
     * Must stay after the property initializers, since Kotlin runs them in textual order and
     * initLocationEngine uses the fields above.
     */
    init {
        initLocationEngine(indoorLocationProvider)
    }


    companion object {
        const val LAYER_ID_PREFIX = "mapbox-location"
        const val TAG = "LocationLayerPlugin"
        /**
         * Zoom used for a first fix below 17 and when tracking resumes with the fix off screen.
         */
        const val DEFAULT_ZOOM = 15.8
    }
}
