/*
 * The map controller as the drop-in's map composable builds it (MapView, MapboxMapViewProvider,
 * BramerelMap, MapControllerImp) against the map server stand-in, and the screens that drive it:
 * camera flows, a venue marker's tap, pick on map, route planning, the turn-by-turn steps and the positioning fixes
 * snapped to the route while navigating.
 */
package com.bramerel.dropin.impl

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.data.remote.repository.VenueRepository
import com.bramerel.dropin.core.location.BramerelNavigationPositioningProvider
import com.bramerel.dropin.core.marker.VenueMarker
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel
import com.bramerel.dropin.core.viewmodel.RouteStartViewModel
import com.bramerel.dropin.core.viewmodel.SelectLocationOnMapViewModel
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import com.bramerel.map.mapxusmap.api.map.model.LatLng as LatLng2
import com.bramerel.positioning.positioning.PositioningTestSupport
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every test gets a fresh activity, MapView and controller from buildController, on top of the SDK
 * and servers that the base class starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapControllerTest : DropInTestSupport() {

    private lateinit var controller: MapControllerImp
    private lateinit var activity: ComponentActivity

    /**
     * The start point of planRoute: a POI with its coordinate, building id, floor id, venue, type
     * and POI id.
     */
    private val info = DirectPoint("Information Counter", Coordinate(22.3203, 113.9405), "786dd9be5a3f079d40c6a1b994defcfc", "02e54558008b53628beac49a495e49d8", "venue-expo", DirectPoint.Type.POI, "poi-info")
    /**
     * The destination of planRoute, in the venue's other building and on another floor, so the
     * route has to cross between the halls.
     */
    private val shop = DirectPoint("Souvenir Shop", Coordinate(22.3211, 113.9440), "8ecdeb3a9c15cd5a428364281d97ffa4", "7b2aa38258cc11f0c07b15129b0477ae", "venue-expo", DirectPoint.Type.POI, "poi-shop")

    @Before
    fun buildController() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val mapView = MapView(activity, MapboxMapOptions.createFromAttributes(activity))
        activity.setContentView(mapView)
        val provider = MapboxMapViewProvider(activity, mapView)
        var map: MapboxMap? = null
        var bramerelMap: BramerelMap? = null
        // Both async callbacks set the locals only when the looper runs, so settle below drives
        // the looper until both have arrived.
        mapView.getMapAsync { map = it }
        provider.getBramerelMapAsync { bramerelMap = it }
        assertTrue("maps ready", settle { map != null && bramerelMap != null })
        // The controller gets a state that starts false, both map objects, the view, the provider,
        // a default config and the activity.
        controller = MapControllerImp(mutableStateOf(false), bramerelMap!!, map!!, mapView, provider, DIConfig(), activity)
    }

    @Test
    fun cameraMovesReachTheZoomAndVisibleBoundsFlows() {
        // Mapbox's LatLngBounds.from takes north, east, south and west, so this box spans 0.0015
        // degrees of latitude and 0.0045 of longitude.
        controller.moveCameraByBounds(LatLngBounds.from(22.3215, 113.9445, 22.3200, 113.9400))

        // Fitting a box that small makes the camera zoom in past 15.
        assertTrue(settle { controller.currentZoom.value > 15 })
        // The point lies inside the box, so it must be inside the visible bounds once the camera
        // has moved.
        assertTrue(settle { controller.currentMapVisibleRegionBounds.value?.contains(LatLng2(22.3207, 113.9422)) == true })
    }

    @Test
    fun tappedVenueMarkerReachesTheVenueClickFlow() {
        // The search takes the keyword, no bounds, page 1 and page size 10, and single() needs
        // exactly one venue.
        val venue = await { koin<VenueRepository>().searchVenueListByBounds("Expo", null, 1, 10) }.single()
        controller.moveCameraByBounds(LatLngBounds.from(22.3215, 113.9445, 22.3200, 113.9400))
        // Reading mMarkerManager fails until the controller has set it up, so runCatching turns
        // that read into a wait condition.
        assertTrue(settle { controller.currentZoom.value > 15 && runCatching { controller.mMarkerManager }.isSuccess })
        // The landing page route is made the current one before the marker is added and tapped.
        controller.observeRouteCycle("com.bramerel.dropin.core.ui.screen.landing.LandingPageRoute")
        val clicks = CopyOnWriteArrayList<String>()
        // Collecting on Main means emissions arrive only when settle runs the looper; the
        // copy-on-write list lets the test read the clicks.
        val job = CoroutineScope(Dispatchers.Main).launch { controller.venueFromMarkerClick.collect { clicks.add(it) } }

        controller.updateVenueAnnotations(VenueMarker(venue, venue.id, venue.labelCenter.lat, venue.labelCenter.lon))
        // A never-true condition just gives the marker one second of looper time to be drawn.
        settle(1_000) { false }
        // The marker's label centre is turned into screen pixels so that the touch lands on the
        // drawn marker.
        val at = controller.mapboxMap.projection.toScreenLocation(LatLng(venue.labelCenter.lat, venue.labelCenter.lon))
        val t = SystemClock.uptimeMillis()
        // A DOWN and then an UP at the same point 50 ms later is read by the map as a tap.
        controller.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        controller.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))

        assertTrue(settle { clicks.isNotEmpty() })
        assertEquals(listOf("venue-expo"), clicks)
        job.cancel()
    }

    @Test
    fun pickOnMapGivesThePlaceUnderTheCentre() {
        controller.moveCameraByLatLng(LatLng(22.3207, 113.9410))
        // 200 ms of looper time lets the camera reach its target before the centre is picked.
        settle(200) { false }
        var picked: DirectPoint? = null
        // confirmLocation reads the place under the map's centre through the controller and hands
        // it to the callback.
        SelectLocationOnMapViewModel(app).confirmLocation(controller) { picked = it }

        assertTrue(settle { picked != null })
        // the tap replayed at the view's centre, within a pixel of the camera's target
        assertEquals(22.3207, picked!!.location.lat, 1e-4)
        assertEquals(113.9410, picked!!.location.lon, 1e-4)
        // A point picked on the map gets a fixed name instead of the name of a place.
        assertEquals("Selected location", picked!!.name)
    }

    private fun planRoute(): RoutePlannerViewModel {
        // Sets up the planner with no first argument, info as the start and shop as the
        // destination, no stops, walking mode, the controller and a new drop-in view model, then
        // waits for a route.
        val planner = koin<RoutePlannerViewModel>()
        planner.setUp(null, info, shop, emptyList(), DIConfig.NavigationMode.getFootInstance(), controller, BramerelDropInViewModel(app))
        assertTrue("a route", settle { planner.state.value.routes.isNotEmpty() })
        return planner
    }

    @Test
    fun routePlannerFindsAWalkBetweenTwoPois() {
        val route = planRoute().state.value.routes.single()

        // A walk from one hall to the other must be longer than 300, and the message shows the
        // distance if the check fails.
        assertTrue("across both halls: ${route.distance}", route.distance > 300)
        // The last indoor point of the path must be on the destination's floor.
        assertEquals("7b2aa38258cc11f0c07b15129b0477ae", route.path.indoorPoints.last().floorId)
    }

    @Test
    fun routeStartListsTheStepsAndStartsNavigation() {
        val path = planRoute().state.value.routes.single().path
        val start = koin<RouteStartViewModel>()

        // The path and the destination name are passed in, so the last step names the shop.
        start.setup(controller, path, shop.name, emptyList())

        assertTrue(settle { start.state.value.stepList.isNotEmpty() })
        assertEquals(shop.name, start.state.value.stepList.last().desName)
        // Navigation starts in the background as part of setup, so the flag is awaited instead of
        // read once.
        assertTrue(settle { controller.isNavigating })
    }

    @Test
    fun navigationSnapsPositioningFixesToTheRoute() {
        val path = planRoute().state.value.routes.single().path
        PositioningTestSupport.resetSingletons()
        PositioningTestSupport.prepareDevice(*PositioningTestSupport.ALL_SENSORS)
        // the fingerprint 3 m north of the Hall A corridor (hub to lift) that the route follows
        PositioningTestSupport.setScan("02:00:00:00:0a:01", -50, "02:00:00:00:0a:02", -60, "02:00:00:00:0a:03", -70)
        var location: LocationInfo? = null
        // The first argument is 10.0 here and null in the plain positioning test.
        val provider = BramerelNavigationPositioningProvider(10.0, activity).init(app, activity)
        provider.setLocationChangedListener(object : BramerelNavigationPositioningProvider.LocationChangeListener {
            override fun onLocationChanged(locationInfo: LocationInfo) { location = locationInfo }
        })
        // Navigation is started with the path before start(), so the first fix is already snapped
        // to the route.
        provider.startNavigation(path, null) {}
        try {
            provider.start()

            assertTrue("a fix", settle(15_000) { location != null })
            // The expected values are those of the corridor point that the fix is moved onto, to
            // within 1e-6 degrees, not the raw fingerprint position.
            assertEquals("snapped onto the corridor", 22.32075, location!!.latitude, 1e-6)
            assertEquals(113.9414, location!!.longitude, 1e-6)
        } finally {
            provider.stop()
            settle(200) { false }
            PositioningTestSupport.resetSingletons()
        }
    }
}
