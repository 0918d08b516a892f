/*
 * Wraps a BramerelMap and the MapboxMap under it, turning map callbacks (floor changes, clicks on
 * the map, POIs and markers, camera moves, location fixes, follow-mode changes) into StateFlows
 * and SharedFlows for the UI to collect, and offering commands that move the camera, switch
 * building, floor or venue, and draw or focus routes. The init block runs setupBramerelMap and then
 * setupMapboxMap. Objects that depend on the loaded style (style, permanentSymbolManager,
 * mMarkerManager) are assigned later, from a style callback, so methods that use them first check
 * whether they are initialized. pageRoute, which observeRouteCycle updates after a short delay,
 * decides how clicks are routed. Route drawing and focusing share one RoutePainter, created
 * lazily, whose resources are rebuilt from the current zoom each time it is fetched.
 */
package com.bramerel.dropin.impl

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.layers.Property
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.api.interfaces.IMapController.PointAnnotation
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.core.data.remote.model.Event
import com.bramerel.dropin.core.location.BramerelNavigationPositioningProvider
import com.bramerel.dropin.core.marker.DropInMarker
import com.bramerel.dropin.core.marker.EventMarker
import com.bramerel.dropin.core.marker.MarkerManager
import com.bramerel.dropin.core.marker.PoiMarker
import com.bramerel.dropin.core.marker.VenueMarker
import com.bramerel.dropin.core.ui.util.getBitmapByCoil
import com.bramerel.dropin.core.ui.util.getEndRouteIcon
import com.bramerel.dropin.core.ui.util.getStartRouteIcon
import com.bramerel.dropin.core.ui.util.getWaypointRouteIcon
import com.bramerel.dropin.core.utils.BuildingLevelUtil
import com.bramerel.dropin.core.utils.LatLngBoundUtils
import com.bramerel.dropin.core.utils.getBitmap
import com.bramerel.dropin.core.utils.indoorToRoutePoint
import com.bramerel.dropin.core.utils.logD
import com.bramerel.dropin.core.utils.logE
import com.bramerel.dropin.core.utils.logI
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.Venue
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation
import com.bramerel.map.mapxusmap.api.services.model.Bbox
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import com.bramerel.map.mapxusmap.overlay.model.RoutePainterResource
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener
import com.bramerel.map.mapxusmap.overlay.route.RoutePainter
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * isMovingCameraForFollowMode is shared with the caller. setFollowUserMode sets it to true while
 * the camera eases to the user, and the follow-mode listener in setupBramerelMap skips updates while
 * it is true. Properties declared after the init block are initialized only after that block has
 * run, so code that runs synchronously during setup must not read them.
 */
class MapControllerImp internal constructor(
    private val isMovingCameraForFollowMode: MutableState<Boolean>,
    val bramerelMap: BramerelMap,
    val mapboxMap: MapboxMap,
    val mapView: MapView,
    private val mapboxMapViewProvider: MapboxMapViewProvider,
    private val diConfig: DIConfig,
    lifecycleOwner: LifecycleOwner
) : IMapController {
    /**
     * Holds the single building marker so that removeBuildingMarker can take it off the map; it is
     * null when no marker is recorded.
     */
    private var currentBuildingMarker: BramerelPointAnnotation? = null

    /**
     * Assigned only inside the getStyle callback in getSymbolManager. The update methods and
     * observeRouteCycle guard with isInitialized, since reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mMarkerManager: MarkerManager

    /**
     * The latest route passed to observeRouteCycle before the marker manager existed; it is
     * applied once the style callback creates the manager.
     */
    private var pendingMarkerRoute: String? = null
    /**
     * Also assigned in the style callback. addPermanentPointAnnotation returns silently until it
     * exists.
     */
    internal lateinit var permanentSymbolManager: SymbolManager
    /**
     * Created on the first getRoutePainter call. removeRoute uses a safe call, so it does nothing
     * before any route has been painted.
     */
    internal var routePainter: RoutePainter? = null

    /**
     * The pin for a shared location. focusOnShareLocation replaces it, and
     * removeShareLocationMarker clears it.
     */
    private var shareLocationMarker: BramerelPointAnnotation? = null

    /**
     * The loaded map style, kept so addPermanentPointAnnotation can register icon images on it.
     */
    internal lateinit var style: Style

    /**
     * Every flow emission and delayed action runs in this lifecycle scope, so pending work is
     * cancelled when the owner's lifecycle is destroyed.
     */
    internal val mapControllerScope = lifecycleOwner.lifecycleScope

    /**
     * Starts at 0, the same value setupBramerelMap assigns to bramerelMap.followUserMode. It is
     * exposed as a mutable flow, so collectors can also write to it.
     */
    private var currentFollowUserModeState = MutableStateFlow(0)
    override val currentFollowUserMode: MutableStateFlow<Int> = currentFollowUserModeState

    /**
     * Stays null until the first location callback, so getRouteOrigin returns null and
     * setFollowUserMode applies the mode without moving the camera.
     */
    private val currentLocationFlow = MutableStateFlow<LocationInfo?>(null)
    override val currentLocation: StateFlow<LocationInfo?> = currentLocationFlow

    /**
     * Created on first use, which happens in setupBramerelMap during init. isNavigating and the
     * navigation calls all use this same instance.
     */
    private val positioningProvider: BramerelNavigationPositioningProvider by lazy {
        BramerelNavigationPositioningProvider(diConfig.roadSnap, lifecycleOwner)
    }

    /**
     * Makes the map follow only the first location fix that carries a floor id. After that fix,
     * location updates no longer change the floor.
     */
    private var needToHandleFloorOnce = true

    /**
     * None of these shared flows has replay or a buffer, so emit suspends until every current
     * subscriber has the value, and a value emitted with no subscribers is lost.
     */
    internal val eventFromMarkerClickFlow = MutableSharedFlow<Pair<Event, String>>()
    override val eventFromMarkerClick: SharedFlow<Pair<Event, String>> = eventFromMarkerClickFlow.asSharedFlow()

    internal val poiFromMarkerClickFlow = MutableSharedFlow<String>()
    override val poiFromMarkerClick: SharedFlow<String> = poiFromMarkerClickFlow.asSharedFlow()

    internal val venueFromMarkerClickFlow = MutableSharedFlow<String>()
    override val venueFromMarkerClick: SharedFlow<String> = venueFromMarkerClickFlow.asSharedFlow()

    /**
     * Stays at 0.0 until the first camera move. Until then, updateRoutePainterResource picks the
     * narrower route widths.
     */
    internal val currentZoomFlow = MutableStateFlow(0.0)
    override val currentZoom: StateFlow<Double>
        get() = currentZoomFlow

    /**
     * Null until the camera first moves. Corners are stored as south-west and north-east in the
     * Bramerel LatLng type.
     */
    internal val currentMapVisibleRegionBoundsFlow = MutableStateFlow<LatLngBounds?>(null)
    override val currentMapVisibleRegionBounds: StateFlow<LatLngBounds?>
        get() = currentMapVisibleRegionBoundsFlow

    /**
     * Holds the fully qualified route name of the current screen. It is compared by exact string
     * equality and lags observeRouteCycle by 300 ms.
     */
    internal var pageRoute = ""

    init {
        setupBramerelMap(lifecycleOwner)
        setupMapboxMap()
    }

    /**
     * Looks up the clicked symbol's annotation id in permanentSymbolMap and emits it as a POI
     * click. Symbols not in the map emit nothing. Returning true marks the click as consumed.
     */
    private val permanentSymbolClickListener = OnSymbolClickListener { symbol ->
        val annotationId = permanentSymbolMap[symbol.id]
        if (annotationId != null) {
            mapControllerScope.launch {
                poiFromMapClickFlow.emit(annotationId)
            }
        }
        true
    }

    private val currentBuildingFlow = MutableStateFlow<IndoorBuilding?>(null)
    override val currentBuilding: StateFlow<IndoorBuilding?> = currentBuildingFlow.asStateFlow()

    private val currentFloorFlow = MutableStateFlow<FloorInfo?>(null)
    override val currentFloor: StateFlow<FloorInfo?> = currentFloorFlow.asStateFlow()

    /**
     * Stays empty until updateRegion is called.
     */
    private val currentRegionFlow = MutableStateFlow("")
    override val currentRegion: StateFlow<String> = currentRegionFlow.asStateFlow()

    /**
     * A click inside a building emits that building's id. Any other click emits the clicked
     * coordinate.
     */
    private val onMapClickedListener = BramerelMap.OnMapClickedListener { point, floor, building, venue ->
        "onMapClick: $point floorName:${floor?.code} building:${building?.buildingId} venue${venue?.id}"
            .logI("MapControllerImp")
        building?.let { produceBuildingFromMapClick(it.buildingId) } ?: produceCoordinateFromMapClick(point)
    }

    private val buildingFromMapClickFlow = MutableSharedFlow<String>()
    override val buildingFromMapClick: SharedFlow<String> = buildingFromMapClickFlow.asSharedFlow()

    private val venueFromMapClickFlow = MutableSharedFlow<String>()
    override val venueFromMapClick: SharedFlow<String> = venueFromMapClickFlow.asSharedFlow()

    internal val poiFromMapClickFlow = MutableSharedFlow<String>()
    override val poiFromMapClick: SharedFlow<String> = poiFromMapClickFlow.asSharedFlow()

    private val coordinateFromMapClickFlow = MutableSharedFlow<Coordinate>()
    override val coordinateFromMapClick: SharedFlow<Coordinate> = coordinateFromMapClickFlow.asSharedFlow()

    // symbol id -> point annotation id
    internal val permanentSymbolMap = LinkedHashMap<Long, String>()

    /**
     * Reads the provider's navigation state each time it is accessed, through the Compose State
     * getValue delegate.
     */
    override val isNavigating: Boolean by positioningProvider.isNavigating

    /**
     * Uses the application context from BramerelMapContext rather than any activity context.
     */
    private fun getApplication(): Context = BramerelMapContext.getContext().applicationContext

    internal fun inPageRoute(pageRoute: String, route: String): Boolean {
        return pageRoute == route
    }

    /**
     * Builds the location puck options from the custom_LocationComponent style resource. It is
     * called only from the style callback.
     */
    internal fun applyBlueDotStyle(context: Context, mapboxMap: MapboxMap) {
        val options: LocationComponentOptions = LocationComponentOptions.createFromAttributes(
            context,
            R.style.custom_LocationComponent
        )
        mapboxMap.locationComponent.applyStyle(options)
    }

    /**
     * Builds the painter once, but reruns updateRoutePainterResource on every call, so each call
     * reloads the icons and reapplies widths for the current zoom. focusOnRoute and drawRoute each
     * call it twice.
     */
    private suspend fun getRoutePainter(): RoutePainter {
        if (routePainter == null) {
            routePainter = RoutePainter(getApplication(), mapboxMap, bramerelMap)
        }
        updateRoutePainterResource(routePainter)
        return routePainter!!
    }

    /**
     * Suspends while bitmaps load through Coil. A null painter returns before any work. Width
     * switches at zoom 18.5: at 18.5 the line width is 22f with expression 14, and at 18.4 it is
     * 16f with expression 10. The start and end icons are 0.75 times the default size in
     * RoutePainterResource, so a default of 40 would give 30.
     */
    internal suspend fun updateRoutePainterResource(painter: RoutePainter?) {
        val colors = diConfig.colors
        if (painter == null) {
            return
        }
        val lineWidth = if (currentZoom.value >= 18.5) 22f else 16f
        val lineWidthExpression = literal(if (currentZoom.value >= 18.5) 14 else 10)
        val indoorLineColor = colors.routeIndoorLineColor.toArgb()
        val outdoorLineColor = colors.routeOutdoorLineColor.toArgb()
        val dashLineColor = colors.routeDashLineColor.toArgb()
        val startIcon = getStartRouteIcon(diConfig.materialPath)
        val endIcon = getEndRouteIcon(diConfig.materialPath)
        val startEndIconSize = RoutePainterResource().startEndIconSize * 0.75f
        val waypointIcons = listOf(getWaypointRouteIcon())
        val elevatorUpIcon = getBitmapByCoil(R.drawable.pcon_elevator_up, 100)
        val elevatorDownIcon = getBitmapByCoil(R.drawable.pcon_elevator_down, 100)
        val escalatorUpIcon = getBitmapByCoil(R.drawable.pcon_escalator_up, 100)
        val escalatorDownIcon = getBitmapByCoil(R.drawable.pcon_escalator_down, 100)
        val stairsUpIcon = getBitmapByCoil(R.drawable.pcon_stairs_up, 100)
        val stairsDownIcon = getBitmapByCoil(R.drawable.pcon_stairs_down, 100)
        painter.setRoutePainterResource(
            RoutePainterResource(
                indoorLineColor = indoorLineColor,
                outdoorLineColor = outdoorLineColor,
                dashLineColor = dashLineColor,
                lineWidth = lineWidthExpression,
                startEndIconSize = startEndIconSize,
                startIcon = startIcon,
                endIcon = endIcon,
                waypointIconList = waypointIcons.toMutableList(),
                elevatorUpIcon = elevatorUpIcon,
                elevatorDownIcon = elevatorDownIcon,
                escalatorUpIcon = escalatorUpIcon,
                escalatorDownIcon = escalatorDownIcon,
                stairsUpIcon = stairsUpIcon,
                stairsDownIcon = stairsDownIcon
            )
        )
    }

    @SuppressLint("MissingPermission")
    private fun getSymbolManager() {
        // The work inside getStyle runs only once a style is loaded, so style, the symbol manager
        // and mMarkerManager are unassigned right after setup returns. MarkerManager reports
        // clicks through produceMarkerClickEvent.
        mapControllerScope.launch {
            mapboxMap.getStyle { loadedStyle ->
                style = loadedStyle
                applyBlueDotStyle(getApplication(), mapboxMap)
                permanentSymbolManager = SymbolManager(mapView, mapboxMap, loadedStyle)
                permanentSymbolManager.addClickListener(OnSymbolClickListener { permanentSymbolClickListener.onAnnotationClick(it) })
                mMarkerManager = MarkerManager(mapboxMap, mapView, loadedStyle, mapControllerScope, ::produceMarkerClickEvent)
                pendingMarkerRoute?.let {
                    pendingMarkerRoute = null
                    observeRouteCycle(it)
                }
            }
        }
    }

    private fun setupMapboxMap() {
        "setupMapboxMap".logI("MapControllerImp")
        // Hands the map to the positioning provider, which setupBramerelMap has already created and
        // initialized.
        positioningProvider.setMapboxMap(mapboxMap)
        val bearingOfMap = diConfig.initialMapBearing
        // A bearing of 0.0 is skipped. Any other value is applied one second after setup rather
        // than at once.
        if (bearingOfMap != 0.0) {
            mapControllerScope.launch {
                delay(1_000L)
                mapboxMap.moveCamera(CameraUpdateFactory.bearingTo(bearingOfMap))
            }
        }
        // Runs on every camera move frame and launches a coroutine that publishes the zoom and
        // visible bounds. Being StateFlows, they drop values equal to the current one.
        mapboxMap.addOnCameraMoveListener {
            mapControllerScope.launch {
                currentZoomFlow.emit(mapboxMap.cameraPosition.zoom)
                val visibleBounds = mapboxMap.projection.visibleRegion.latLngBounds
                // Rebuilds the Mapbox visible bounds as a Bramerel LatLngBounds: the south-west
                // corner is (latitudeSouth, longitudeWest) and the north-east corner is
                // (latitudeNorth, longitudeEast).
                currentMapVisibleRegionBoundsFlow.emit(
                    LatLngBounds(
                        com.bramerel.map.mapxusmap.api.map.model.LatLng(
                            visibleBounds.latitudeSouth,
                            visibleBounds.longitudeWest
                        ),
                        com.bramerel.map.mapxusmap.api.map.model.LatLng(
                            visibleBounds.latitudeNorth,
                            visibleBounds.longitudeEast
                        )
                    )
                )
            }
        }
        getSymbolManager()
    }

    private fun setupBramerelMap(lifecycleOwner: LifecycleOwner) {
        "setupBramerelMap".logI("MapControllerImp")
        // Turns off the built-in building and floor selectors, since building, floor and venue
        // switching is driven through this controller's methods.
        bramerelMap.bramerelUiSettings.isBuildingSelectorEnabled = false
        bramerelMap.bramerelUiSettings.isSelectorEnabled = false
        bramerelMap.bramerelUiSettings.setCollapseCopyright(true)
        // The selected-building border is 1 wide or hidden. The flag is read from the DIConfig
        // held by Koin's GlobalContext, not from the constructor's diConfig.
        bramerelMap.bramerelUiSettings.setSelectedBuildingBorderStyle(
            BuildingBorderStyle(
                lineWidth = literal(
                    if (GlobalContext.get().get<DIConfig>().showSelectedBuildingBorder) 1f else 0f
                )
            )
        )
        // Maps each FloorSelect option to the integer code given to setFloorSwitchMode. The when
        // has no else branch, so adding an enum option forces a new case here.
        val floorSwitchMode = when (diConfig.floorSelect) {
            DIConfig.FloorSelect.Building -> 102
            DIConfig.FloorSelect.Venue -> 101
        }
        bramerelMap.setFloorSwitchMode(floorSwitchMode)
        // Starts follow mode at 0 so it agrees with the initial value of
        // currentFollowUserModeState.
        bramerelMap.followUserMode = 0
        bramerelMap.addOnFloorChangedListener { venue, building, floor ->
            onFloorChange(venue, building, floor)
        }

        // POI taps go through producePoiFromMapClick, which drops them while the landing route is
        // active.
        bramerelMap.addOnIndoorPoiClickListener { poi ->
            producePoiFromMapClick(poi)
        }
        bramerelMap.addOnMapClickedListener { point, floor, building, venue ->
            "onMapClick: $point floorName:${floor?.code} building:${building?.buildingId} venue${venue?.id}"
                .logI("MapControllerImp")
            // On the landing page a click becomes a venue click: the venue id if it is non-empty,
            // otherwise the building's venueId. If there is neither, nothing is emitted. On other
            // pages a building click emits the building id and any other click emits a coordinate.
            if (inPageRoute(pageRoute, "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")) {
                venue?.id?.takeIf { it.isNotEmpty() }?.let { productVenueFromMapClick(it) }
                    ?: building?.let { productVenueFromMapClick(it.venueId) }
            } else {
                building?.let { produceBuildingFromMapClick(it.buildingId) }
                    ?: produceCoordinateFromMapClick(point)
            }
        }

        positioningProvider.init(getApplication(), lifecycleOwner)
        positioningProvider.setLocationChangedListener(object :
            BramerelNavigationPositioningProvider.LocationChangeListener {
            override fun onLocationChanged(locationInfo: LocationInfo) {
                "onLocationChange $locationInfo".logI("MapControllerImp")
                // Publishes every fix. When needToHandleFloorOnce is set and the fix has a floor
                // id, it also switches to that floor and clears the flag. A fix without a floor
                // leaves the flag set for the next one.
                currentLocationFlow.update { locationInfo }
                if (needToHandleFloorOnce) {
                    locationInfo.floorInfo?.id?.let {
                        switchFloor(floorId = it)
                        needToHandleFloorOnce = false
                    }
                }
            }
        })
        // Registers the same provider whose location callback feeds currentLocationFlow, so map
        // positioning and the flow share one source.
        bramerelMap.setLocationProvider(positioningProvider)
        bramerelMap.addOnFollowUserModeChangedListener {
            "onFollowModeChanged:$it".logI("MapControllerImp")
            // Updates the state only when no follow-mode camera ease is running and the stored
            // mode differs from the map's current mode. For example, with the state at 0 and the
            // map at 2, a callback of 2 sets the state to 2.
            if (!isMovingCameraForFollowMode.value && currentFollowUserModeState.value != bramerelMap.followUserMode) {
                currentFollowUserModeState.value = it
            }
        }
        diConfig.restrictBounds?.let {
            setRestrictBounds(it.toLatLngBounds())
        }
    }

    /**
     * Restricts the camera target to the bounds and sets the minimum zoom to BuildingLevelUtil's
     * level for that box. Bbox takes north, east, south, west, in that order.
     */
    private fun setRestrictBounds(bounds: com.mapbox.mapboxsdk.geometry.LatLngBounds) {
        mapControllerScope.launch {
            mapboxMap.setLatLngBoundsForCameraTarget(bounds)
            val zoomLevel = BuildingLevelUtil.getLevelByBBox(
                Bbox(bounds.latitudeNorth, bounds.longitudeEast, bounds.latitudeSouth, bounds.longitudeWest)
            )
            "setRestrictBounds zoomLevel:$zoomLevel".logI("MapControllerImp")
            mapboxMap.setMinZoomPreference(zoomLevel)
        }
    }

    override val routeOrigin: RoutePlanningPoint?
        // Null when there is no fix yet; otherwise the fix converted by indoorToRoutePoint.
        get() = currentLocation.value?.indoorToRoutePoint()

    /**
     * The point under the screen centre, found by a tap replayed there (ScreenCenterDirectPoint): the POI
     * there, or the map's place with its floor, building and venue.
     */
    override suspend fun getScreenCenterDirectPoint(): Flow<DirectPoint> = callbackFlow {
        with(ScreenCenterDirectPoint) { collectScreenCenterDirectPoint(this@MapControllerImp) }
    }

    /**
     * Emits the screen-centre coordinate with the current floor id each time the camera becomes
     * idle, so nothing arrives before the first idle. trySend does not suspend and its result is
     * ignored. The idle listener is removed when the collector cancels.
     */
    fun getCameraIdleCenterPoint(): Flow<DirectPoint> = callbackFlow {
        val listener = MapboxMap.OnCameraIdleListener {
            val target = mapboxMap.cameraPosition.target
            if (target != null) {
                trySend(DirectPoint("", Coordinate(target.latitude, target.longitude), floorId = currentFloor.value?.id, type = DirectPoint.Type.SelectedLocation))
            }
        }
        mapboxMap.addOnCameraIdleListener(listener)
        awaitClose { mapboxMap.removeOnCameraIdleListener(listener) }
    }

    override fun addCurrentBuildingMarker(
        location: Pair<Double, Double>?
    ) {
        // A null location adds nothing.
        location?.let { (lat, lon) ->
            "addCurrentBuildingMarker lat:$lat lon:$lon".logI("MapControllerImp")
            currentBuildingMarker = bramerelMap.addBramerelPointAnnotation(
                BramerelPointAnnotationOptions().setPosition(
                    com.bramerel.map.mapxusmap.api.map.model.LatLng(lat, lon)
                )
            )
        }
    }

    override fun removeBuildingMarker() {
        "removeBuildingMarker".logI("MapControllerImp")
        currentBuildingMarker?.let {
            bramerelMap.removeBramerelPointAnnotation(it)
            currentBuildingMarker = null
        }
    }

    /**
     * The landing page listens only to venue marker clicks. Every other page listens to event and
     * POI marker clicks. The building gesture switch is off only on the two navigation routes.
     */
    override fun observeRouteCycle(route: String) {
        if (!::mMarkerManager.isInitialized) {
            pendingMarkerRoute = route
        } else if (inPageRoute(route, "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")) {
            mMarkerManager.registerVenueMarkerClickListener()
            mMarkerManager.unregisterEventMarkerClickListener()
            mMarkerManager.unregisterPoiMarkerClickListener()
        } else {
            mMarkerManager.unregisterVenueMarkerClickListener()
            mMarkerManager.registerEventMarkerClickListener()
            mMarkerManager.registerPoiMarkerClickListener()
        }

        if (inPageRoute(route, "com.bramerel.dropin.core.ui.screen.navigation.RouteNavigationRoute") ||
            inPageRoute(route, "com.bramerel.dropin.core.ui.screen.navigation.RouteStartRoute")
        ) {
            mapboxMapViewProvider.setBuildingGestureSwitch(false)
        } else {
            mapboxMapViewProvider.setBuildingGestureSwitch(true)
        }

        // pageRoute changes 300 ms later on Dispatchers.Default. Clicks in that window are still
        // routed by the previous page.
        mapControllerScope.launch(Dispatchers.Default) {
            delay(300L)
            pageRoute = route
        }
    }

    override fun startNavigation(
        pathDto: PathDto,
        changeListener: RouteShortener.OnPathChangeListener?,
        driftsListener: () -> Unit
    ) {
        positioningProvider.startNavigation(pathDto, changeListener, driftsListener)
    }

    override fun endNavigation() {
        positioningProvider.endNavigation()
    }

    /**
     * The venue argument is not used. Building and floor are published through separate
     * coroutines.
     */
    private fun onFloorChange(venue: Venue?, building: IndoorBuilding?, floor: FloorInfo?) {
        mapControllerScope.launch {
            currentBuildingFlow.emit(building)
        }
        mapControllerScope.launch {
            currentFloorFlow.emit(floor)
        }
    }

    /**
     * Registers the annotation's bitmap on the style under its hashCode string, then creates a
     * bottom-anchored symbol with that image name. The symbol id is recorded only after creation,
     * so the entry appears asynchronously.
     */
    private fun addPermanentPointAnnotation(annotation: PointAnnotation) {
        if (!::permanentSymbolManager.isInitialized) {
            return
        }
        mapControllerScope.launch {
            style.addImage(annotation.hashCode().toString(), annotation.getBitmap(getApplication()))
            val symbol = permanentSymbolManager.create(
                SymbolOptions()
                    .withLatLng(LatLng(annotation.latLng.latitude, annotation.latLng.longitude))
                    .withIconImage(annotation.hashCode().toString())
                    .withIconAnchor(Property.ICON_ANCHOR_BOTTOM)
            )
            permanentSymbolMap[symbol.id] = annotation.id
        }
    }

    private fun produceBuildingFromMapClick(buildingId: String) = mapControllerScope.launch {
        buildingFromMapClickFlow.emit(buildingId)
    }

    private fun produceCoordinateFromMapClick(coordinate: com.bramerel.map.mapxusmap.api.map.model.LatLng) =
        mapControllerScope.launch {
            coordinateFromMapClickFlow.emit(Coordinate(coordinate.latitude, coordinate.longitude))
        }

    /**
     * Sends event markers as a pair of the event and the location id, and POI and venue markers as
     * their ids (emitMarkerClick). Any other DropInMarker type is ignored.
     */
    internal fun produceMarkerClickEvent(marker: DropInMarker) {
        mapControllerScope.launch {
            emitMarkerClick(marker)
        }
    }

    /**
     * POI taps are dropped while pageRoute is the landing route, where clicks are handled as venue
     * clicks.
     */
    private fun producePoiFromMapClick(poi: Poi) = mapControllerScope.launch {
        if (!inPageRoute(pageRoute, "com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")) {
            poiFromMapClickFlow.emit(poi.id)
        }
    }

    private fun productVenueFromMapClick(venueId: String) = mapControllerScope.launch {
        venueFromMapClickFlow.emit(venueId)
    }

    /**
     * An empty list only logs. Annotations whose id is already a value in permanentSymbolMap are
     * treated as loaded.
     */
    override fun addPermanentPointAnnotations(pointAnnotations: List<PointAnnotation>) {
        ("addPermanentPointAnnotations count:" + pointAnnotations.size).logI("MapControllerImp")
        if (pointAnnotations.isNotEmpty()) {
            pointAnnotations.forEach { pointAnnotation ->
                val loaded = permanentSymbolMap.values.contains(pointAnnotation.id)
                if (!loaded) {
                    addPermanentPointAnnotation(pointAnnotation)
                } else {
                    return@forEach
                }
            }
        }
    }

    override fun updateRegion(region: String) {
        mapControllerScope.launch {
            currentRegionFlow.emit(region)
        }
    }

    override fun moveCameraByLatLng(latLng: LatLng) {
        "moveCameraByLatLng".logI("MapControllerImp")
        // Eases to the new centre and keeps the current zoom, bearing and tilt.
        mapboxMap.easeCamera(
            CameraUpdateFactory.newLatLng(latLng)
        )
    }

    override fun moveCameraByBounds(bounds: com.mapbox.mapboxsdk.geometry.LatLngBounds) {
        "moveCameraByBounds".logI("MapControllerImp")
        // Keeps the current bearing and tilt and pads the fitted bounds by 0 left, 100 top, 0
        // right and 400 bottom, over 1200 ms.
        mapboxMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                mapboxMap.cameraPosition.bearing,
                mapboxMap.cameraPosition.tilt,
                0,
                100,
                0,
                400
            ),
            1200
        )
    }

    override fun moveToPoi(poi: com.bramerel.dropin.core.data.remote.model.Poi) {
        // The camera zooms in only when the current zoom is below 16. At 14.2 it eases to the POI
        // at zoom 16, and at 17 it only re-centres. The POI's floor is selected first.
        val needAdjustZoomLevel = mapboxMap.cameraPosition.zoom < 16.0
        "moveToPoi:${poi.poiId} needAdjustZoomLevel:$needAdjustZoomLevel".logI("MapControllerImp")
        bramerelMap.selectFloorById(poi.floorId, 0, null)
        mapboxMap.easeCamera(
            if (needAdjustZoomLevel) {
                CameraUpdateFactory.newLatLngZoom(LatLng(poi.location.lat, poi.location.lon), 16.0)
            } else {
                CameraUpdateFactory.newLatLng(LatLng(poi.location.lat, poi.location.lon))
            }
        )
    }

    override fun removeRoute() {
        "removeRoute".logI("MapControllerImp")
        routePainter?.cleanRoute()
    }

    /**
     * Only the stored marker is removed. The shareLocationInfo argument is not read.
     */
    override fun removeShareLocationMarker(shareLocationInfo: ShareLocationInfo) {
        "removeShareLocationMarker".logI("MapControllerImp")
        shareLocationMarker?.let {
            bramerelMap.removeBramerelPointAnnotation(it)
            shareLocationMarker = null
        }
    }

    override fun switchBuilding(buildingId: String) {
        "switchBuilding id:$buildingId".logI("MapControllerImp")
        bramerelMap.selectBuildingById(buildingId, 0, null)
    }

    override fun switchFloor(floorId: String) {
        "switchFloor id:$floorId".logI("MapControllerImp")
        bramerelMap.selectFloorById(floorId, 0, null)
    }

    override fun switchVenue(venueId: String, zoomMode: Int) {
        "switchVenue id:$venueId".logI()
        bramerelMap.selectVenueById(venueId, zoomMode, Insets.NONE)
    }

    override fun setFollowUserMode(mode: Int) {
        "setFollowUserMode:$mode".logI("MapControllerImp")
        val currentLocation = currentLocation.value
        val setFollowUserModeRunnable = Runnable {
            isMovingCameraForFollowMode.value = false
            bramerelMap.followUserMode = mode
        }
        // With a non-zero mode and a known location, the camera first eases to the user. The mode
        // is applied, and the flag cleared, only when the ease finishes or is cancelled. Mode 0,
        // or no location yet, applies the mode at once.
        if (mode != 0 && currentLocation != null) {
            isMovingCameraForFollowMode.value = true
            mapboxMap.easeCamera(
                CameraUpdateFactory.newLatLngPadding(
                    LatLng(currentLocation.latitude, currentLocation.longitude),
                    0.0,
                    0.0,
                    0.0,
                    0.0
                ),
                object : MapboxMap.CancelableCallback {
                    override fun onCancel() {
                        setFollowUserModeRunnable.run()
                    }

                    override fun onFinish() {
                        setFollowUserModeRunnable.run()
                    }
                }
            )
            return
        }
        setFollowUserModeRunnable.run()
    }

    override suspend fun focusOnRoute(navigationCardIndex: Int, floorId: String) {
        "focusOnRoute index:$navigationCardIndex".logI("MapControllerImp")
        "focusOnRoute floorId:$floorId".logI("MapControllerImp")
        // Paragraph keys of the route currently painted, in path order.
        val paragraphs = getRoutePainter().painterPathDto.keys
        // Maps a navigation card index to a paragraph. With keys [A-outdoor, B, C-outdoor,
        // Waypoint-1, D], the filter keeps indices 0, 1 and 4, so card 2 gives (4, "D").
        val paragraphKeys = paragraphs.mapIndexed { index, paragraphKey ->
            index to paragraphKey
        }.filter { (index, text) ->
            // outdoor and waypoint paragraphs are skipped unless they are the first or the last one
            !(
                index != 0 && index != (paragraphs.size - 1) && (
                    text.contains("outdoor")
                        || text.contains("Waypoint-")
                    )
                )
        }.getOrNull(navigationCardIndex)
        // A card index beyond the kept paragraphs returns without moving the camera.
        val originIndex = paragraphKeys?.first ?: return
        val focusFloor = paragraphKeys.second
        // Neighbours are taken from the unfiltered list. In the example above, index 4 is the
        // last, so keyList is [Waypoint-1, D]. The first paragraph pairs with its successor, and a
        // middle one gets both neighbours.
        val keyList = when {
            paragraphs.size < 2 -> {
                listOf(focusFloor)
            }

            originIndex == 0 -> {
                listOf(focusFloor, paragraphs[1])
            }

            originIndex == paragraphs.size - 1 -> {
                listOf(paragraphs[paragraphs.size - 2], focusFloor)
            }

            else -> {
                if (paragraphs.size > 2) {
                    listOf(paragraphs[originIndex - 1], focusFloor, paragraphs[originIndex + 1])
                } else {
                    listOf(focusFloor)
                }
            }
        }
        val painter = getRoutePainter()
        keyList.forEach {
            it.logD("MapControllerImp")
        }
        // Fits the chosen paragraphs with 80 px padding on each side, then switches to floorId.
        focusOnRoute(painter, keyList, Insets.of(80, 80, 80, 80), focusFloor, floorId)
    }

    override fun focusOnShareLocation(shareLocationInfo: ShareLocationInfo) {
        "focusOnShareLocation".logI("MapControllerImp")
        // The pin is replaced only after the ease to zoom 18 finishes. A cancelled ease leaves the
        // previous pin, if any, in place.
        mapboxMap.easeCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    shareLocationInfo.lat,
                    shareLocationInfo.lon
                ),
                18.0
            ),
            object : MapboxMap.CancelableCallback {
                override fun onCancel() {
                }

                override fun onFinish() {
                    shareLocationMarker?.let { bramerelMap.removeBramerelPointAnnotation(it) }
                    shareLocationMarker = bramerelMap.addBramerelPointAnnotation(
                        BramerelPointAnnotationOptions().setPosition(
                            com.bramerel.map.mapxusmap.api.map.model.LatLng(shareLocationInfo.lat, shareLocationInfo.lon)
                        )
                    )
                }
            }
        )
    }

    /**
     * Collects the points of the listed paragraphs, skipping keys with no paragraph or no points.
     * It animates the camera to their bounds and switches to floorId once the animation ends or is
     * cancelled. focusFloor is not read.
     */
    private fun focusOnRoute(
        painter: RoutePainter,
        keyList: List<String>,
        edgePadding: Insets?,
        focusFloor: String,
        floorId: String
    ) {
        val points: MutableList<LatLng> = ArrayList()
        for (key in keyList) {
            val paragraph = painter.painterPathDto.paragraphs[key] ?: continue
            val pointList = paragraph.points ?: continue
            if (pointList.isNotEmpty()) {
                points.addAll(pointList)
            }
        }
        if (points.size < 2) {
            // the bounds builder needs at least two points
            points.add(points.first())
        }
        val latLngBounds = com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder()
            .includes(points)
            .build()
        val cancelableCallback = object : MapboxMap.CancelableCallback {
            override fun onCancel() {
                switchFloor(floorId)
            }

            override fun onFinish() {
                switchFloor(floorId)
            }
        }
        // Falls back to 10 px on each side when no padding is given.
        val padding = edgePadding ?: Insets.of(10, 10, 10, 10)
        mapboxMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(latLngBounds, padding.left, padding.top, padding.right, padding.bottom),
            cancelableCallback
        )
    }

    override fun updateEventAnnotations(vararg eventMarker: EventMarker) {
        ("updateEventAnnotations count:" + eventMarker.size).logI("MapControllerImp")
        // Before the style loads there is no marker manager, so these update calls are dropped
        // rather than queued.
        if (::mMarkerManager.isInitialized) {
            mMarkerManager.updateEventMarkers(eventMarker.toList())
        }
    }

    override fun updatePointAnnotations(vararg poiMarkers: PoiMarker) {
        ("updatePointAnnotations count:" + poiMarkers.size).logI("MapControllerImp")
        if (::mMarkerManager.isInitialized) {
            mMarkerManager.updatePoiMarkers(poiMarkers.toList())
        }
    }

    override fun updateVenueAnnotations(vararg marker: VenueMarker) {
        ("updateVenueAnnotations count:" + marker.size).logI("MapControllerImp")
        if (::mMarkerManager.isInitialized) {
            mMarkerManager.updateVenueMarkers(marker.toList())
        }
    }

    override fun removeVenueMarkerLayers() {
        if (::mMarkerManager.isInitialized) {
            mMarkerManager.removeVenueLayer()
        }
    }

    override fun controlBoundVenueVisible(zoomLevel: Double, venues: List<VenueInfo>) {
        if (::mMarkerManager.isInitialized) {
            mMarkerManager.controlBoundVenueVisible(zoomLevel, venues)
        }
    }

    override suspend fun drawRoute(dto: PathDto) {
        "drawRoute".logI("MapControllerImp")
        val painter = getRoutePainter()
        // The route is painted before the bbox check, so a missing or empty bbox still leaves the
        // route drawn but skips the camera move and the floor change.
        painter.paintRouteUsingResult(dto, dto.indoorPoints, false)
        val bbox = dto.bbox
        if (bbox == null || bbox.isEmpty()) {
            "drawRoute: path's bbox error!".logE("MapControllerImp")
            return
        }
        // bbox[1] and bbox[3] are read as latitudes and bbox[0] and bbox[2] as longitudes, and max
        // and min make corner order irrelevant. [114.1, 22.3, 114.2, 22.2] gives north 22.3, east
        // 114.2, south 22.2 and west 114.1.
        val latLngBounds = LatLngBoundUtils.convertToMapboxLatLngBounds(
            Bbox(
                max(bbox[1], bbox[3]),
                max(bbox[0], bbox[2]),
                min(bbox[1], bbox[3]),
                min(bbox[0], bbox[2])
            )
        )
        // Pads 200 px on the left, top and right and 800 px at the bottom.
        mapboxMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                200,
                200,
                200,
                800
            )
        )
        // use the first point that has a floor id
        val targetLatLng = dto.indoorPoints.firstOrNull {
            !it.floorId.isNullOrEmpty()
        } ?: return
        // Shows the painted route on the floor of the first indoor point with a non-empty floor
        // id. If no point has one, the method returns before this.
        val floorPainter = getRoutePainter()
        floorPainter.changeOnFloorId(targetLatLng.floorId!!)
    }
}
