/*
 * The map controller as the drop-in's map composable builds it (MapView, MapboxMapViewProvider,
 * BramerelMap, MapControllerImp) against the map server stand-in, and the screens that drive it:
 * building and floor switches, pick on map, route planning and the turn-by-turn steps.
 */
package com.bramerel.dropin.impl

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import com.bramerel.dropin.DropInTestSupport
import com.bramerel.dropin.api.DIConfig
import com.bramerel.dropin.core.beans.Coordinate
import com.bramerel.dropin.core.beans.DirectPoint
import com.bramerel.dropin.core.viewmodel.RoutePlannerViewModel
import com.bramerel.dropin.core.viewmodel.RouteStartViewModel
import com.bramerel.dropin.core.viewmodel.SelectLocationOnMapViewModel
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapControllerTest : DropInTestSupport() {

    private lateinit var controller: MapControllerImp

    private val info = DirectPoint("Information Counter", Coordinate(22.3203, 113.9405), "bld-hall-a", "a-gf", "venue-expo", DirectPoint.Type.POI, "poi-info")
    private val shop = DirectPoint("Souvenir Shop", Coordinate(22.3211, 113.9440), "bld-hall-b", "b-1f", "venue-expo", DirectPoint.Type.POI, "poi-shop")

    @Before
    fun buildController() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val mapView = MapView(activity, MapboxMapOptions.createFromAttributes(activity))
        activity.setContentView(mapView)
        val provider = MapboxMapViewProvider(activity, mapView)
        var map: MapboxMap? = null
        var bramerelMap: BramerelMap? = null
        mapView.getMapAsync { map = it }
        provider.getBramerelMapAsync { bramerelMap = it }
        assertTrue("maps ready", settle { map != null && bramerelMap != null })
        controller = MapControllerImp(mutableStateOf(false), bramerelMap!!, map!!, mapView, provider, DIConfig(), activity)
    }

    /** The camera over the venue, with the style loaded. */
    private fun overTheVenue() {
        controller.moveCameraByBounds(LatLngBounds.from(22.3215, 113.9445, 22.3200, 113.9400))
        assertTrue(settle { controller.currentZoom.value > 15 })
        settle(1_000) { false }
    }

    @Test
    fun switchesBuildingAndFloor() {
        overTheVenue()
        controller.switchBuilding("bld-hall-b")
        assertTrue(settle { controller.currentBuilding.value?.buildingId == "bld-hall-b" })

        controller.switchFloor("b-1f")
        assertTrue(settle { controller.currentFloor.value?.id == "b-1f" })
    }

    @Test
    fun pickOnMapGivesTheCameraTarget() {
        var picked: DirectPoint? = null
        SelectLocationOnMapViewModel(app).confirmLocation(controller) { picked = it }
        settle(200) { false }

        controller.moveCameraByLatLng(LatLng(22.3207, 113.9410))

        assertTrue(settle { picked != null })
        assertEquals(22.3207, picked!!.location.lat, 1e-6)
        assertEquals(113.9410, picked!!.location.lon, 1e-6)
        assertEquals("Selected location", picked!!.name)
    }

    private fun planRoute(): RoutePlannerViewModel {
        val planner = koin<RoutePlannerViewModel>()
        planner.setUp(null, info, shop, emptyList(), DIConfig.NavigationMode.getFootInstance(), controller, BramerelDropInViewModel(app))
        assertTrue("a route", settle { planner.state.value.routes.isNotEmpty() })
        return planner
    }

    @Test
    fun routePlannerFindsAWalkBetweenTwoPois() {
        val route = planRoute().state.value.routes.single()

        assertTrue("across both halls: ${route.distance}", route.distance > 300)
        assertEquals("b-1f", route.path.indoorPoints.last().floorId)
    }

    @Test
    fun routeStartListsTheStepsAndStartsNavigation() {
        val path = planRoute().state.value.routes.single().path
        val start = koin<RouteStartViewModel>()

        start.setup(controller, path, shop.name, emptyList())

        assertTrue(settle { start.state.value.stepList.isNotEmpty() })
        assertEquals(shop.name, start.state.value.stepList.last().desName)
        assertTrue(settle { controller.isNavigating })
    }
}
