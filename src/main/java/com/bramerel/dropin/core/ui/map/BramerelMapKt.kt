/*
 * Hosts a Mapbox MapView wrapped by a Bramerel provider inside Compose and overlays the floor
 * selector, the location button and an optional pin. Once both the MapboxMap and the BramerelMap
 * have arrived through async callbacks, it builds a MapControllerImp and passes it to onInitDone.
 * Lifecycle events reach the views by one of two routes, chosen by lifecycleEngine. One route is
 * Jetpack observers on the host lifecycle. The other is the DropInLifecycle object given to
 * onDropInLifecycleInit, whose first callback switches the engine so the observers go quiet. A
 * separate helper places the compass and hides it after rotation stops.
 */
package com.bramerel.dropin.core.ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.isGranted
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.bramerel.dropin.R
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.api.DropInLifecycle
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.lifecycle.LifecycleEngine
import com.bramerel.dropin.core.ui.floorSelectorMargin
import com.bramerel.dropin.core.ui.component.MyBottomSheetState
import com.bramerel.dropin.core.ui.component.LocationFailureDialog
import com.bramerel.dropin.core.ui.util.hasAccessLocationPermission
import com.bramerel.dropin.core.utils.logI
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings
import com.bramerel.dropin.impl.MapControllerImp
import com.bramerel.map.mapxusmap.api.map.MapViewProvider
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import kotlin.math.abs

private const val TAG = "BramerelMap"

/**
 * Composes the map screen. The caller owns bottomSheetState and the two MutableState arguments.
 * isMovingCameraForFollowMode goes straight into the controller, and navigationCardHeight feeds
 * the compass bottom margin while navigating. onInitDone can fire more than once, because the
 * controller is rebuilt whenever one of its remember keys changes.
 */
@SuppressLint("MissingPermission")
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("CompositionLocalNaming")
@Composable
internal fun BramerelMap(
    modifier: Modifier = Modifier,
    diConfig: DIConfig,
    viewModel: BramerelDropInViewModel,
    // Bramerel map properties
    options: BramerelMapOptions = BramerelMapOptions(),
    // Additional configurations
    placeSearchBarShadow: Boolean = false,
    showPin: Boolean,
    searchType: NavigationThings.SearchType,
    bottomSheetState: MyBottomSheetState,
    isMovingCameraForFollowMode: MutableState<Boolean>,
    navigationCardHeight: MutableState<Int>,
    // Callbacks
    onInitDone: (IMapController) -> Unit,
    onDropInLifecycleInit: (dropInLifecycle: DropInLifecycle) -> Unit,
    onFloorSelectorClick: () -> Unit,
) {

    //region variables
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Created once and kept across recompositions, so the native view is never replaced. The
    // AndroidView factory below returns this same instance, and textureMode is read from the
    // config only at creation.
    val mapView = remember { //mapbox mapView
        MapView(
            context,
            MapboxMapOptions.createFromAttributes(context).textureMode(diConfig.textureMode)
        )
    }
    // Both stay null until the callbacks in the final LaunchedEffect deliver the ready maps, and
    // the controller below waits for both.
    var bramerelMap: BramerelMap? by remember { mutableStateOf(null) }
    var map: MapboxMap? by remember { mutableStateOf(null) }
    // The custom style is written into options before the provider is built, and only when
    // mapStyle is non-empty. Later changes to diConfig do not reach this remembered provider.
    val mapViewProvider = remember {
        if (diConfig.mapStyle.isNotEmpty()) {
            options.setCustomStyle(diConfig.mapStyle)
        }
        MapboxMapViewProvider(context, mapView, options)
    }
    // Starts as Jetpack, meaning the host lifecycle observers drive the views. Any DropInLifecycle
    // callback switches it to DropIn, after which those observers return early on every event.
    var lifecycleEngine: LifecycleEngine by remember { mutableStateOf(LifecycleEngine.Jetpack) }
    // Lets the host drive the views by hand. Each callback first flips the engine to DropIn and
    // then forwards to the views. bramerelMap is read through its state delegate at call time, so
    // pause and resume skip it while it is still null.
    val dropInLifecycleImpl = remember {
        object : DropInLifecycle {
            override fun onCreate() {
                super.onCreate()
                "@__onCreate__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                // An empty Bundle is passed, so no saved map state is handed to the view.
                mapView.onCreate(Bundle())
                "@__onCreate__".logI("MapView")
            }

            override fun onDestroy() {
                super.onDestroy()
                "@__onDestroy__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                // The Bramerel provider is torn down first, then the MapView it was built on.
                mapViewProvider.onDestroy()
                "@__onDestroy_".logI("MapViewProvider")
                mapView.onDestroy()
                "@__onDestroy__".logI("MapView")

            }

            override fun onPause() {
                super.onPause()
                "@__onPause__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                bramerelMap?.onPause()
                "@__onPause_".logI("BramerelMap")
                mapView.onPause()
                "@__onPause__".logI("MapView")
            }

            override fun onResume() {
                super.onResume()
                "@__onResume__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                bramerelMap?.onResume()
                "@__onResume_".logI("BramerelMap")
                mapView.onResume()
                "@__onResume__".logI("MapView")
            }

            override fun onStart() {
                super.onStart()
                "@__onStart__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                mapView.onStart()
                "@__onStart__".logI("MapView")
            }

            override fun onStop() {
                super.onStop()
                "@__onStop__".logI("DropInLifecycleImpl")
                ensureLifecycleEngine(lifecycleEngine, LifecycleEngine.DropIn) {
                    lifecycleEngine = it
                }
                mapView.onStop()
                "@__onStop__".logI("MapView")
            }
        }
    }
    // Fine and coarse location are requested together, and allPermissionsGranted is true only when
    // both are granted.
    val locationPermissionState: MultiplePermissionsState =
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    // Checked on every composition rather than remembered. Without this permission the location
    // button gets a null follow mode.
    val hasAccessLocationPermission = LocalContext.current.hasAccessLocationPermission()
    var showLocationFailureDialog by remember { mutableStateOf(false) }
    val owner = LocalLifecycleOwner.current
    // Stays null until both map and bramerelMap are set. A change to any key, including the combined
    // permission result, builds a new controller instance.
    var mapController: MapControllerImp? by remember(
        map,
        bramerelMap,
        owner,
        diConfig,
        mapView,
        locationPermissionState.allPermissionsGranted
    ) {
        mutableStateOf(
            if (map != null && bramerelMap != null) {
                MapControllerImp(
                    isMovingCameraForFollowMode,
                    bramerelMap!!,
                    map!!,
                    mapView,
                    mapViewProvider,
                    diConfig,
                    owner
                )
            } else {
                null
            }
        )
    }
    //endregion

    //region Functions
    SideEffect {
        // SideEffect runs after every composition. The view-model flag keeps the system permission
        // request to a single launch, even if the user denies it.
        if (!locationPermissionState.allPermissionsGranted && !viewModel.requestedLocationPermissionState) {
            locationPermissionState.launchMultiplePermissionRequest()
            viewModel.requestedLocationPermission()
        }
    }

    // Reruns when the combined grant result changes and reports each permission on its own. For
    // example, the view model can see coarse granted while fine is denied.
    LaunchedEffect(viewModel, locationPermissionState.allPermissionsGranted) {
        locationPermissionState.permissions.forEach { permission ->
            viewModel.updateUsesPermissionAccessState(
                permission.permission,
                permission.status.isGranted
            )
        }
    }

    // Fires once for each new non-null controller instance and never for null.
    LaunchedEffect(mapController) {
        mapController?.let {
            onInitDone(it)
        }
    }

    // The lifecycle object is remembered once, so the caller receives it a single time.
    LaunchedEffect(dropInLifecycleImpl) {
        onDropInLifecycleInit(dropInLifecycleImpl)
    }

    // These are null until the controller exists. Each collection pauses while the host lifecycle
    // is below STARTED.
    val currentBuildingState = mapController?.currentBuilding?.collectAsStateWithLifecycle()
    val currentFloorState = mapController?.currentFloor?.collectAsStateWithLifecycle()
    val currentLocationState = mapController?.currentLocation?.collectAsStateWithLifecycle()
    val currentFollowUserModeState =
        mapController?.currentFollowUserMode?.collectAsStateWithLifecycle()
    val myLocationButtonTranslationY = with(LocalDensity.current) {
        20.dp.toPx()
    }

    // isNavigating falls back to false while there is no controller, so the compass starts in its
    // top-start position.
    HandleCompassView(map, mapController?.isNavigating ?: false, navigationCardHeight.value)

    Box {
        AndroidView(
            factory = {
                mapView
            },
            modifier = modifier
        )
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // headerView exists only when placeSearchBarShadow is true. The action column anchors
            // below it in that case and to the parent top otherwise.
            val (headerView, floatActionBar, pin) = createRefs()
            val guidelineH50 = createGuidelineFromBottom(0.5f)
            if (placeSearchBarShadow) {
                Spacer(Modifier.constrainAs(headerView) {})
            }
            if (showPin) {
                PinView(
                    Modifier.constrainAs(pin) {
                        // The pin's top edge sits on a guideline halfway up the layout, so the pin
                        // starts at the vertical centre.
                        top.linkTo(guidelineH50)
                    },
                    searchType
                )
            }
            Column(
                modifier = Modifier
                    .constrainAs(floatActionBar) {
                        if (placeSearchBarShadow) {
                            top.linkTo(headerView.bottom)
                        } else {
                            top.linkTo(parent.top)
                        }
                    },
                verticalArrangement = Arrangement.Top
            ) {

                // The floor selector is hidden while the search bar shadow is placed
                AnimatedVisibility(visible = !placeSearchBarShadow) {
                    FloorSelectorView(
                        currentBuildingState?.value,
                        currentFloorState?.value,
                        currentLocationState?.value,
                        onFloorSelectorClick
                    )
                }
                Spacer(Modifier.size(6.dp))

                // Without location permission the button receives a null mode, whatever the
                // controller reports.
                val followUserModeState = if (hasAccessLocationPermission) {
                    currentFollowUserModeState?.value
                } else null

                // The click passes the State object rather than its value, so the view model reads
                // the follow mode current at click time. A location failure raises the dialog flag
                // below.
                MyLocationButton(
                    followUserMode = followUserModeState,
                    currentLocation = currentLocationState?.value,
                    onClick = {
                        viewModel.onMyLocationClick(
                            followUserMode = currentFollowUserModeState,
                            mapController = mapController,
                            onLocationFailure = {
                                showLocationFailureDialog = true
                            }
                        )
                    }
                )
            }
        }
    }

    // Shown only through the flag set by the location button's failure callback, and hidden again
    // on dismiss.
    LocationFailureDialog(
        showDialog = showLocationFailureDialog,
        onDismiss = {
            showLocationFailureDialog = false
        }
    )
    // Both helpers receive the current engine. With DropIn, their observers return before acting
    // on any event.
    MapLifecycle(
        view = mapView,
        engine = lifecycleEngine
    )
    BramerelLifeCycle(
        map = bramerelMap,
        provider = mapViewProvider,
        engine = lifecycleEngine
    )
    val bottomSheetStateState = rememberUpdatedState(bottomSheetState)
    // Runs once. The two async callbacks arrive independently and in any order, and the controller
    // is built only after both have written their state.
    LaunchedEffect(Unit) {
        mapView.getMapAsync { mapboxMap ->
            map = mapboxMap
        }
        mapViewProvider.getBramerelMapAsync { readyBramerelMap ->
            bramerelMap = readyBramerelMap
        }
    }
    //endregion


}

/**
 * Shows the compass at top-start below the status bar and moves it to bottom-end above the
 * navigation card while navigating. It hides the compass 10 seconds after the last rotate step.
 */
@SuppressLint("MissingPermission")
@Composable
private fun HandleCompassView(
    map: MapboxMap?,
    isNavigating: Boolean,
    navigationCardHeight: Int,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Holds the pending hide job, which startDelay cancels before scheduling a new one.
    var job: Job? = null
    val density = LocalDensity.current
    val statusBars = WindowInsets.statusBars
    val navigationBars = WindowInsets.navigationBars

    // Hides the compass again after 10 seconds
    fun startDelay(map: MapboxMap) {
        job?.cancel()
        job = scope.launch {
            // 10 * 1000 ms is 10 seconds. Because every rotate step cancels and restarts this
            // wait, the compass hides 10 s after rotation stops.
            delay(10 * 1000)
            map.uiSettings.isCompassEnabled = false
        }
    }

    // Reruns when the map arrives or the status bar insets change. The compass is shown at once
    // and stays visible until a first rotation schedules a hide.
    LaunchedEffect(map, statusBars) {
        if (map == null) return@LaunchedEffect
        map.uiSettings.isCompassEnabled = true
        map.uiSettings.compassGravity = Gravity.START or Gravity.TOP
        // 48 dp converted to pixels, for example 96 px at density 2.0. The icon is decoded at this
        // size.
        val compassSize = with(density) { Dp(48f).toPx() }.toInt()
        // Taking abs of bottom minus top gives the inset size on whichever edge carries it. For a
        // 24 px status bar at the top, the result is 24.
        val statusBarsHeight = abs(
            statusBars.getBottom(density) - statusBars.getTop(
                density
            )
        )
        val compassRightMargin =
            with(density) { floorSelectorMargin.toPx() }.toInt()
        // Worked example: if floorSelectorMargin is 16 px and the status bar is 24 px, the compass
        // sits 40 px from the top and 16 px from the start.
        val compassTopMargin =
            with(density) { floorSelectorMargin.toPx() }.toInt() + statusBarsHeight
        // compassRightMargin goes into the left slot and the top margin into the top slot; the
        // right and bottom slots are zero.
        map.uiSettings.setCompassMargins(compassRightMargin, compassTopMargin, 0, 0)
        // The image loader is taken from the Koin global container, so Koin must be started with
        // an ImageLoader before this effect runs.
        val loader = GlobalContext.get().get<ImageLoader>()
        val request = ImageRequest.Builder(context)
            .data(R.raw.compass_icon)
            .size(compassSize)
            .build()
        // execute suspends inside the effect. If no drawable comes back, the map keeps its current
        // compass image.
        val result = (loader.execute(request) as ImageResult)
        result.drawable?.let {
            map.uiSettings.setCompassImage(it)
        }
        val listener = object : MapboxMap.OnRotateListener {
            override fun onRotateBegin(detector: RotateGestureDetector) {}

            // Every rotate step restarts the hide timer and shows the compass again.
            override fun onRotate(detector: RotateGestureDetector) {
                startDelay(map)
                map.uiSettings.isCompassEnabled = true
            }

            override fun onRotateEnd(detector: RotateGestureDetector) {}
        }
        map.addOnRotateListener(listener)
    }

    // Reruns when navigation starts or stops, or when the insets or card height change. It does
    // nothing while the map is null.
    LaunchedEffect(isNavigating, statusBars, navigationBars, navigationCardHeight) {
        map?.uiSettings?.let {
            if (isNavigating) {
                it.compassGravity = Gravity.END or Gravity.BOTTOM
                val compassRightMargin =
                    with(density) { floorSelectorMargin.toPx() }.toInt()
                val bottomBarsHeight = abs(
                    navigationBars.getBottom(density) - navigationBars.getTop(
                        density
                    )
                )
                // Example: floorSelectorMargin of 16 dp is doubled to 32 dp, which is 64 px at
                // density 2.0. Adding a 48 px navigation bar and a 300 px card gives a 412 px
                // bottom margin, keeping the compass above the card.
                val compassBottomMargin = with(density) {
                    Dp(floorSelectorMargin.value * 2).toPx()
                }.toInt() + bottomBarsHeight + navigationCardHeight
                // Here the margins go into the right and bottom slots, matching END|BOTTOM
                // gravity.
                it.setCompassMargins(0, 0, compassRightMargin, compassBottomMargin)
            } else {
                // Restores the same top-start placement the first effect sets, once navigation
                // ends.
                it.compassGravity = Gravity.START or Gravity.TOP
                val statusBarsHeight = abs(
                    statusBars.getBottom(density) - statusBars.getTop(
                        density
                    )
                )
                val compassRightMargin = with(density) {
                    floorSelectorMargin.toPx()
                }.toInt()
                val compassTopMargin = with(density) { floorSelectorMargin.toPx() }
                    .toInt() + statusBarsHeight
                it.setCompassMargins(compassRightMargin, compassTopMargin, 0, 0)
            }
        }
    }
}

/**
 * Forwards host lifecycle events to the MapView. The observer is re-added whenever the context,
 * lifecycle, view or engine changes, and removed when this leaves composition. A freshly added observer is
 * brought up to the host's current state, so the MapView also gets the catch-up create, start and
 * resume calls.
 */
@Composable
private fun MapLifecycle(
    view: MapView,
    engine: LifecycleEngine,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    rememberCoroutineScope()

    DisposableEffect(context, lifecycle, view, engine) {
        val observer = lifecycleObserver(view, engine)
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Maps each lifecycle event to the MapView method of the same name. The engine is captured when
 * the observer is built. With DropIn, every event returns before the when. ON_ANY has no matching
 * view call and throws.
 */
private fun lifecycleObserver(mapView: MapView, lifecycleEngine: LifecycleEngine) =
    LifecycleEventObserver { _, event ->
        if (lifecycleEngine == LifecycleEngine.DropIn && event != Lifecycle.Event.ON_ANY) return@LifecycleEventObserver
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                mapView.onCreate(Bundle())
                "@__onCreate__".logI("MapView")
            }


            Lifecycle.Event.ON_START -> {
                mapView.onStart()
                "@__onStart__".logI("MapView")
            }


            Lifecycle.Event.ON_RESUME -> {
                mapView.onResume()
                "@__onResume__".logI("MapView")
            }


            Lifecycle.Event.ON_PAUSE -> {
                mapView.onPause()
                "@__onPause__".logI("MapView")
            }


            Lifecycle.Event.ON_STOP -> {
                mapView.onStop()
                "@__onStop__".logI("MapView")
            }


            Lifecycle.Event.ON_DESTROY -> {
                mapView.onDestroy()
                "@__onDestroy__".logI("MapView")
            }
            Lifecycle.Event.ON_ANY -> throw IllegalStateException()
        }
    }

/**
 * Registers the Bramerel observer only once the map is non-null. Because map is an effect key, the
 * observer is registered when the map arrives and removed on dispose.
 */
@SuppressWarnings("ComposableNaming")
@Composable
private fun BramerelLifeCycle(
    map: BramerelMap?,
    provider: MapViewProvider,
    engine: LifecycleEngine,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    val observer = rememberBramerelMapLifecycleObserver(provider, map, engine)

    DisposableEffect(context, lifecycle, map, provider, observer) {
        if (map != null) {
            lifecycle.addObserver(observer)
        }
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Rebuilt when bramerelMap, the provider or the engine changes, so it refers to the current map. Only destroy,
 * resume and pause are handled here; create, start and stop reach the MapView through the other
 * observer.
 */
@Composable
private fun rememberBramerelMapLifecycleObserver(
    mapViewProvider: MapViewProvider,
    bramerelMap: BramerelMap?,
    lifecycleEngine: LifecycleEngine,
): LifecycleEventObserver =
    remember(bramerelMap, mapViewProvider, lifecycleEngine) {
        LifecycleEventObserver { _, event ->
            if (lifecycleEngine == LifecycleEngine.DropIn && event != Lifecycle.Event.ON_ANY) return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    mapViewProvider.onDestroy()
                    "@__onDestroy__".logI("MapViewProvider")
                }

                Lifecycle.Event.ON_RESUME -> {
                    bramerelMap?.onResume()
                    "@__onResume__".logI("BramerelMap")
                }

                Lifecycle.Event.ON_PAUSE ->{
                    bramerelMap?.onPause()
                    "@__onPause__".logI("BramerelMap")
                }

                Lifecycle.Event.ON_CREATE,
                Lifecycle.Event.ON_START,
                Lifecycle.Event.ON_STOP -> {}

                Lifecycle.Event.ON_ANY -> throw IllegalStateException()
            }
        }
    }

/**
 * Writes the expected engine only when it differs. After the first DropIn callback, later
 * callbacks cause no further state writes or recomposition.
 */
private fun ensureLifecycleEngine(
    lifecycleEngine: LifecycleEngine,
    expectedEngine: LifecycleEngine,
    changeLifecycleEngine: (LifecycleEngine) -> Unit,
) {
    if (lifecycleEngine != expectedEngine) {
        changeLifecycleEngine(expectedEngine)
    }
}
