/*
 * Adapts the IBramerelMap interface onto a Mapbox map by passing each call to injected
 * collaborators: a floor controller, shared map state, listener registries, a camera controller
 * and a point-annotation manager. Selection flows one way. Clicks, zoom changes, building loads
 * and public select calls go to the floor controller. Its callback then redraws the indoor
 * renderer, refreshes the location layer and notifies registered listeners. The indoor renderer
 * exists only from onStyleLoaded on, so calls that use it directly need a loaded style first. The
 * location controller is created by setLocationProvider, and location calls made before that do
 * nothing.
 */
package com.bramerel.map.mapxusmap

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.RequiresPermission
import androidx.core.graphics.Insets
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap
import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings
import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.model.BramerelMapState
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider
import permission.PermissionHelper

/**
 * Receives its collaborators already built and forwards the host's onResume, onPause and onDestroy
 * to them. onDestroy also destroys the injected point-annotation manager, so that instance must
 * not be used again afterwards.
 */
class BramerelMapMapboxImpl(
    private val mapboxMap: MapboxMap,
    private val mapView: MapView,
    private val uiSetting: UiSettingsImpl,
    private val bramerelSelector: BramerelFloorController,
    private val bramerelMapState: BramerelMapState,
    private val mapBuildingListenerDispatcher: MapListenerRegistry,
    private val mapGestureListenerDispatcher: BramerelListeners,
    private val bramerelCamera: MapCamera,
    private val bramerelPointAnnotationManager: PointAnnotationManager,
    private val bramerelMapOptions: BramerelMapOptions,
) : IBramerelMap {

    /**
     * Stays null until setLocationProvider runs. Every use goes through a safe call, so location
     * features are inert before that and getFollowUserMode reports 0.
     */
    private var locationController: LocationLayerPlugin? = null
    /**
     * Assigned only in onStyleLoaded. Code that reads it without the isInitialized check needs the
     * style to have loaded first, or the lateinit access throws. That includes setHiddenOutdoor,
     * isHiddenOutdoor, isMaskNonSelectedSite, onDestroy and the selection and zoom callbacks.
     */
    private lateinit var mapIndoorRenderer: MapIndoorRenderer
    /**
     * saveRendererState copies this flag and the mask flag out of the renderer, and onStyleLoaded
     * feeds them into the next renderer, so both survive a style reload.
     */
    private var hiddenOutdoor = false
    /**
     * Starts from the map options in the second init block.
     */
    private var maskNonSelectedSite = false
    /**
     * When false, POI and map clicks no longer change the selected building or floor, but click
     * listeners still receive the events.
     */
    private var buildingGestureSwitch = true

    /**
     * The only callback the floor controller reports through. It is set in init and cleared in
     * onDestroy. It redraws first, then updates the location layer, then notifies building
     * listeners before floor listeners. The venue comes from scanning venueMap for a matching id,
     * so a building whose venue is not in the map yields a null venue.
     */
    private val selectorListener = object : OnFloorSelectedListener {
        override fun onBuildingFloorSelected(building: IndoorBuilding?, info: FloorInfo?) {
            renderSelection(building?.venueId, building?.buildingId, info)
            refreshLocationTracking()
            mapBuildingListenerDispatcher.notifyBuildingChange(building)
            mapBuildingListenerDispatcher.notifyFloorChange(
                bramerelMapState.venueMap.values.firstOrNull { it.id == building?.venueId },
                building,
                info
            )
        }
    }

    /**
     * Receives load and zoom events from the IndoorBuildingUpdater built below.
     */
    private val mapStateListener = object : BuildingLoadListener {
        override fun onLoadingStarted() {
        }

        override fun onLoadingFinished() {
            // Copied before refreshFloors runs, so the list handed to listeners is fixed at this
            // point and later edits to buildingMap do not reach it.
            val snapshot = bramerelMapState.buildingMap.values.toList()
            bramerelSelector.refreshFloors()
            with(bramerelMapState) {
                // Redraws whatever the state now holds as current, which the refresh just above
                // may have changed.
                renderSelection(currentVenueId, currentBuildingId, currentFloor)
            }
            mapBuildingListenerDispatcher.notifyCentralBuildingCollectionChange(snapshot)
        }

        override fun onBuildingsLoaded(indoorBuildings: List<IndoorBuilding>) {
            bramerelSelector.buildings = indoorBuildings
        }

        override fun onZoomChanged(zoom: Double) {
            val currentZoom = zoom
            mapIndoorRenderer.onZoomChanged(currentZoom)
            // Zooming out below 15.6 while a building is selected clears the selection by focusing
            // a null building and floor. For example, zoom 15.5 with a building selected clears
            // it, while zoom 15.6 keeps it. The click handlers use the same threshold, so
            // selecting by tap and keeping a selection agree.
            if (currentZoom < 15.6 && bramerelMapState.currentBuilding != null) {
                bramerelSelector.focusFloorInBuilding(null, null)
            }
        }
    }

    private val clickListener = object : OnIndoorMapClickListener {
        override fun onIndoorPoiClick(poi: Poi?) {
            // A tap selects only at zoom 15.6 or more and only while the gesture switch is on. It
            // passes mode 0 and Insets.NONE rather than the public API defaults of 1 and null. The
            // click is dispatched to listeners in every case.
            if (getCameraPosition().zoom >= 15.6 && buildingGestureSwitch) {
                bramerelSelector.focusFloorInBuilding(poi?.buildingId, poi?.floor, 0, Insets.NONE)
            }
            mapGestureListenerDispatcher.dispatchIndoorPoiClick(poi)
        }

        override fun onMapClick(
            latLng: LatLng,
            info: FloorInfo?,
            building: IndoorBuilding?,
            venue: Venue?
        ) {
            // Same gate as POI clicks. A click outside any building passes null ids to the floor
            // controller.
            if (getCameraPosition().zoom >= 15.6 && buildingGestureSwitch) {
                bramerelSelector.focusFloorInBuilding(building?.buildingId, info?.id, 0, Insets.NONE)
            }
            mapGestureListenerDispatcher.dispatchMapClick(latLng, info, building, venue)
        }

        override fun onMapLongClick(
            latLng: LatLng,
            info: FloorInfo?,
            building: IndoorBuilding?,
            venue: Venue?
        ) {
            // Long clicks never change the selection; they are only forwarded.
            mapGestureListenerDispatcher.dispatchMapLongClick(latLng, info, building, venue)
        }
    }

    /**
     * Border style changes can arrive before any style has loaded, and the check keeps the
     * uninitialized renderer untouched. onStyleLoaded later reads the current border style from
     * uiSetting anyway.
     */
    private val borderStyleListener: (BuildingBorderStyle) -> Unit = { borderStyle ->
        if (::mapIndoorRenderer.isInitialized) {
            mapIndoorRenderer.setBorderStyle(borderStyle)
        }
    }

    /**
     * Runs before siteMaskController and indoorLayerController are built, because Kotlin runs
     * property initializers and init blocks in declaration order. It registers the annotation
     * manager for floor and building changes, and onDestroy removes it again.
     */
    init {
        addOnFloorChangedListener(bramerelPointAnnotationManager)
        addOnBuildingChangeListener(bramerelPointAnnotationManager)
    }

    /**
     * Built with clickListener, which is how map taps reach the selection logic above. Its mask
     * setting later changes through isMaskNonSelectedSite.
     */
    private val siteMaskController =
        MapClickHandler(mapboxMap, bramerelMapState, clickListener, bramerelMapOptions.isMaskNonSelectedSite)
    /**
     * Created with mapStateListener, the source of the load and zoom callbacks.
     */
    private val indoorLayerController = IndoorBuildingUpdater(mapView, mapboxMap, bramerelMapState, mapStateListener)

    init {
        // Attached only after both controllers above exist.
        bramerelSelector.listener = selectorListener
        uiSetting.addSelectedBuildingBorderStyleListener(borderStyleListener)
        maskNonSelectedSite = bramerelMapOptions.isMaskNonSelectedSite
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    override fun setLocationProvider(indoorLocationProvider: IndoorLocationProvider) {
        // With an existing controller, the engine is swapped in place. When locationController is
        // null, the safe call yields null and the run block creates the controller instead.
        locationController?.initLocationEngine(indoorLocationProvider)
            ?: run {
                locationController = LocationLayerPlugin(
                    this,
                    bramerelMapState,
                    indoorLocationProvider,
                    mapView,
                    mapboxMap
                )
            }
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    override fun setLocationEnabled(enabled: Boolean) {
        // Has no effect until setLocationProvider has run.
        locationController?.setLocationEnabled(enabled)
    }

    override fun setFollowUserMode(mode: Int) {
        locationController?.applyCameraMode(mode)
    }

    /**
     * Falls back to 0 when no location controller exists yet.
     */
    override fun getFollowUserMode(): Int = locationController?.cameraMode ?: 0

    override fun getCameraPosition(): CameraPosition = bramerelCamera.buildCameraPosition()

    override fun onDestroy() {
        // Disabling location needs a location permission, so it is attempted only when the fine or
        // the coarse permission is granted. Otherwise the controller is left as it is.
        if (PermissionHelper.checkSelfPermission(BramerelMapContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            PermissionHelper.checkSelfPermission(BramerelMapContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            locationController?.setLocationEnabled(false)
        }
        // Teardown mirrors the init blocks. The renderer is read below without a check, so
        // onStyleLoaded must have run at least once before onDestroy.
        removeOnFloorChangedListener(bramerelPointAnnotationManager)
        removeOnBuildingChangeListener(bramerelPointAnnotationManager)
        bramerelPointAnnotationManager.destroy()
        bramerelSelector.listener = null
        mapIndoorRenderer.destroy()
        siteMaskController.destroy()
        indoorLayerController.release()
        uiSetting.removeSelectedBuildingBorderStyleListener(borderStyleListener)
    }

    override fun onResume() {
        // Start and stop are skipped while location is disabled, so resuming a map with location
        // off does not begin tracking.
        if (locationController?.isLocationEnabled == true) {
            locationController!!.start()
        }
    }

    override fun onPause() {
        if (locationController?.isLocationEnabled == true) {
            locationController!!.stop()
        }
    }

    // region listeners
    override fun addOnIndoorPoiClickListener(indoorPoiClickListener: BramerelMap.OnIndoorPoiClickListener) {
        mapGestureListenerDispatcher.addIndoorPoiClickListener(indoorPoiClickListener)
    }

    override fun addOnMapClickedListener(onMapClickedListener: BramerelMap.OnMapClickedListener) {
        mapGestureListenerDispatcher.addMapClickedListener(onMapClickedListener)
    }

    override fun addOnMapLongClickedListener(onMapLongClickedListener: BramerelMap.OnMapLongClickedListener) {
        mapGestureListenerDispatcher.addMapLongClickedListener(onMapLongClickedListener)
    }

    override fun addOnFloorChangedListener(indoorBuildingFloorChangedListener: BramerelMap.OnFloorChangedListener) {
        mapBuildingListenerDispatcher.addOnFloorChangedListener(indoorBuildingFloorChangedListener)
    }

    override fun addOnBuildingChangeListener(indoorBuildingChangeListener: BramerelMap.OnBuildingChangeListener) {
        mapBuildingListenerDispatcher.addOnBuildingChangeListener(indoorBuildingChangeListener)
    }

    override fun addOnCentralBuildingCollectionChangeListener(onCentralBuildingCollectionChangeListener: BramerelMap.OnCentralBuildingCollectionChangeListener) {
        mapBuildingListenerDispatcher.addOnCentralBuildingCollectionChangeListener(
            onCentralBuildingCollectionChangeListener
        )
    }

    override fun addOnBramerelPointAnnotationClickListener(onBramerelPointAnnotationClickListener: BramerelMap.OnBramerelPointAnnotationClickListener) {
        bramerelPointAnnotationManager.addClickListener(onBramerelPointAnnotationClickListener)
    }

    /**
     * Follow-mode listeners are held by the location controller, so one added before
     * setLocationProvider is dropped.
     */
    override fun addOnFollowUserModeChangedListener(listener: BramerelMap.OnFollowUserModeChangedListener) {
        locationController?.addFollowUserModeListener(listener)
    }

    override fun removeOnIndoorPoiClickListener(indoorPoiClickListener: BramerelMap.OnIndoorPoiClickListener) {
        mapGestureListenerDispatcher.removeIndoorPoiClickListener(indoorPoiClickListener)
    }

    override fun removeOnMapClickedListener(onMapClickedListener: BramerelMap.OnMapClickedListener) {
        mapGestureListenerDispatcher.removeMapClickedListener(onMapClickedListener)
    }

    override fun removeOnMapLongClickedListener(onMapLongClickedListener: BramerelMap.OnMapLongClickedListener) {
        mapGestureListenerDispatcher.removeMapLongClickedListener(onMapLongClickedListener)
    }

    override fun removeOnFloorChangedListener(indoorBuildingFloorChangedListener: BramerelMap.OnFloorChangedListener) {
        mapBuildingListenerDispatcher.removeOnFloorChangedListener(indoorBuildingFloorChangedListener)
    }

    override fun removeOnBuildingChangeListener(indoorBuildingChangeListener: BramerelMap.OnBuildingChangeListener) {
        mapBuildingListenerDispatcher.removeOnBuildingChangeListener(indoorBuildingChangeListener)
    }

    override fun removeOnCentralBuildingCollectionChangeListener(onCentralBuildingCollectionChangeListener: BramerelMap.OnCentralBuildingCollectionChangeListener) {
        mapBuildingListenerDispatcher.removeOnCentralBuildingCollectionChangeListener(
            onCentralBuildingCollectionChangeListener
        )
    }

    override fun removeOnBramerelPointAnnotationClickListener(onBramerelPointAnnotationClickListener: BramerelMap.OnBramerelPointAnnotationClickListener) {
        bramerelPointAnnotationManager.removeClickListener(onBramerelPointAnnotationClickListener)
    }

    /**
     * Likewise a no-op when no location controller exists.
     */
    override fun removeOnFollowUserModeChangedListener(listener: BramerelMap.OnFollowUserModeChangedListener) {
        locationController?.removeFollowUserModeListener(listener)
    }

    // endregion

    override fun removeBramerelPointAnnotations() {
        bramerelPointAnnotationManager.clearAll()
    }

    /**
     * Called after each floor selection so the location marker's opacity matches the floor just
     * shown. It does nothing while location is off.
     */
    private fun refreshLocationTracking() {
        if (locationController?.isLocationEnabled == true) {
            locationController!!.updateLocationOpacity()
        }
    }

    override fun addBramerelPointAnnotation(symbolMarkerOptions: BramerelPointAnnotationOptions): BramerelPointAnnotation? =
        bramerelPointAnnotationManager.addAnnotation(symbolMarkerOptions)

    override fun addBramerelPointAnnotations(symbolMarkerOptionsList: List<BramerelPointAnnotationOptions>): List<BramerelPointAnnotation> =
        bramerelPointAnnotationManager.addAnnotations(symbolMarkerOptionsList)

    override fun removeBramerelPointAnnotation(symbolMarker: BramerelPointAnnotation) {
        bramerelPointAnnotationManager.removeAnnotation(symbolMarker)
    }

    override fun showBramerelPointAnnotation(bramerelPointAnnotation: BramerelPointAnnotation) {
        bramerelPointAnnotationManager.showAnnotation(bramerelPointAnnotation)
    }

    override fun showBramerelPointAnnotations(bramerelPointAnnotations: List<BramerelPointAnnotation>) {
        bramerelPointAnnotationManager.showAnnotations(bramerelPointAnnotations)
    }

    override fun hideBramerelPointAnnotation(bramerelPointAnnotation: BramerelPointAnnotation) {
        bramerelPointAnnotationManager.hideAnnotation(bramerelPointAnnotation)
    }

    override fun hideBramerelPointAnnotations(bramerelPointAnnotations: List<BramerelPointAnnotation>) {
        bramerelPointAnnotationManager.hideAnnotations(bramerelPointAnnotations)
    }

    override fun getBramerelPointAnnotations(): List<BramerelPointAnnotation> =
        bramerelPointAnnotationManager.getAnnotations()

    // region public API
    override fun selectBuildingById(buildingId: String) {
        // Uses floor update mode 1 and no insets. The floor id is null, so the floor controller
        // chooses which floor of the building to show.
        selectBuildingById(buildingId, 1, null)
    }

    override fun selectBuildingById(
        buildingId: String,
        floorUpdateMode: Int,
        insets: Insets?
    ) {
        bramerelSelector.focusFloorInBuilding(buildingId, null, floorUpdateMode, insets)
    }

    override fun selectFloorById(floorId: String) {
        // Uses the same defaults as selectBuildingById.
        selectFloorById(floorId, 1, null)
    }

    override fun selectFloorById(
        floorId: String,
        floorUpdateMode: Int,
        insets: Insets?
    ) {
        bramerelSelector.focusFloorById(floorId, floorUpdateMode, insets)
    }

    override fun selectVenueById(venueId: String) {
        selectVenueById(venueId, 1, null)
    }

    override fun selectVenueById(
        venueId: String,
        floorUpdateMode: Int,
        insets: Insets?
    ) {
        // Venue selection goes through selectFloor with the venue id, and the floor controller
        // picks the building and floor.
        bramerelSelector.selectFloor(venueId, floorUpdateMode, insets)
    }

    override fun setBuildingAutoSwitch(enabled: Boolean) {
        // Turning auto switch on refreshes floors at once so the selection catches up with the
        // current view. Turning it off leaves the current selection in place.
        bramerelSelector.autoSelectEnabled = enabled
        if (enabled) {
            bramerelSelector.refreshFloors()
        }
    }

    override fun setHiddenOutdoor(hiddenOutdoor: Boolean) {
        // Writes to the renderer only. The hiddenOutdoor field is refreshed from the renderer
        // later, by saveRendererState.
        mapIndoorRenderer.updateHidden(hiddenOutdoor, false)
    }

    override fun isHiddenOutdoor(): Boolean = mapIndoorRenderer.isHidden

    override fun setBuildingGestureSwitch(enable: Boolean) {
        buildingGestureSwitch = enable
    }

    override fun setFloorSwitchMode(state: Int) {
        with(bramerelMapState) {
            // Resolves to BramerelMapState's setFloorSwitchMode, which takes this map as well as the
            // mode, since this class's own overload takes only the Int. The current building is
            // then redrawn so the new mode shows without waiting for the next selection change.
            setFloorSwitchMode(this@BramerelMapMapboxImpl, state)
            currentBuilding?.let { building ->
                renderSelection(building.venueId, building.buildingId, currentFloor)
            }
        }
    }

    /**
     * Applies the mask to both the renderer's overview mode and the click handler, keeping drawing
     * and tap handling in step.
     */
    override fun isMaskNonSelectedSite(mask: Boolean) {
        mapIndoorRenderer.setOverviewMode(mask)
        siteMaskController.setIndoorEnabled(mask)
    }

    /**
     * These getters return what the shared state holds at call time.
     */
    override fun getBuildings(): Map<String, IndoorBuilding> = bramerelMapState.buildingMap
    override fun getVenues(): Map<String, Venue> = bramerelMapState.venueMap
    override fun getSelectedBuildingId(): String? = bramerelMapState.currentBuildingId
    override fun getSelectedVenueId(): String? = bramerelMapState.currentVenueId
    override fun getSelectedFloor(): FloorInfo? = bramerelMapState.currentFloor
    override fun getUiSettings(): IUiSettings = uiSetting

    /**
     * Null ids become empty strings because showFloor takes non-null strings. The floor is passed
     * through unchanged.
     */
    private fun renderSelection(venueId: String?, buildingId: String?, floor: FloorInfo?) {
        mapIndoorRenderer.showFloor(
            venueId.orEmpty(),
            buildingId.orEmpty(),
            floor
        )
    }

    /**
     * Call this before the style is replaced: it keeps the hidden and overview flags, then
     * destroys the renderer. It returns early when no style has loaded yet, leaving the fields
     * untouched.
     */
    fun saveRendererState() {
        if (!::mapIndoorRenderer.isInitialized) {
            return
        }
        hiddenOutdoor = mapIndoorRenderer.isHidden
        maskNonSelectedSite = mapIndoorRenderer.isOverviewMode
        mapIndoorRenderer.destroy()
    }

    fun onStyleLoaded(style: Style) {
        // Each new style gets a fresh renderer. It is seeded with the current border style and
        // with the flags kept by saveRendererState or set at construction.
        mapIndoorRenderer = MapIndoorRenderer(
            style,
            bramerelMapState,
            uiSetting.getSelectedBuildingBorderStyle(),
            hiddenOutdoor,
            maskNonSelectedSite
        )
        // The layers must exist before the selection is drawn below.
        mapIndoorRenderer.rebuildLayers()

        // Redraws the selection the state already holds, or draws with no selection when no
        // building is current. A reloaded style therefore shows what was shown before.
        bramerelMapState.currentBuilding?.let {
            renderSelection(it.venueId, it.buildingId, bramerelMapState.currentFloor)
        } ?: run {
            renderSelection(null, null, null)
        }
    }

    // endregion

    private companion object {

        private const val TAG = "BramerelMapMapboxImpl"
    }
}
