/*
 * Jobs of the route overlay on a hosted map: a planned route painted into the style's route layers, shown
 * per floor (the selected floor's paragraphs opaque, the others translucent), and the navigation helpers the
 * drop-in's positioning provider uses: snapping a fix onto the route, counting drifts and trimming the route.
 */
package com.bramerel.map.mapxusmap

import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.bramerel.map.mapxusmap.api.services.RoutePlanning
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult
import com.bramerel.map.mapxusmap.overlay.navi.NavigationPathDto
import com.bramerel.map.mapxusmap.overlay.navi.RouteAdsorber
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener
import com.bramerel.map.mapxusmap.overlay.route.RoutePainter
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * Uses the same fixed 360×640dp xhdpi screen as MapHostTest for the hosted map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapOverlayTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        // The server that each test queries. stop() shuts it down after every test.
        server = MapTestSupport.startServices(app)
    }

    @After
    fun stop() = server.stop()

    /** Information counter (GF) to meeting room 101 (1F), by the lift. */
    private fun plan(): PathDto {
        // Set by the route callback and polled below. check throws IllegalStateException if no
        // answer arrives within 10 seconds.
        var r: RoutePlanningResult? = null
        // Each RoutePlanningPoint takes longitude, latitude and floor id, in that order. The route
        // goes from the ground floor to the 1F floor, on foot, with English instructions.
        RoutePlanning.newInstance().route(RoutePlanningQueryRequest(
            listOf(RoutePlanningPoint(113.94050, 22.32030, "02e54558008b53628beac49a495e49d8"), RoutePlanningPoint(113.94060, 22.32100, "dd2b0a610f0467946210600008db7f36")), "foot", "en")) { r = it }
        check(MapTestSupport.settle(10.0) { r != null })
        // Only the first path is used.
        return r!!.routeResponseDto.paths[0]
    }

    /**
     * line-opacity is a data-driven expression, so it is evaluated per feature (at zoom 18) to get
     * the value that feature is drawn with.
     */
    private fun opacity(layer: Layer, feature: com.mapbox.geojson.Feature) =
        ((layer.getProperty("line-opacity").value as Expression).evaluate(feature, 18.0) as Number).toFloat()

    @Test
    fun routeIsPaintedPerFloor() {
        val host = MapTestSupport.host()
        // Waits for the detected building first, so that a floor is selected when the route is
        // painted.
        MapTestSupport.settle(10.0) { host.map.selectedBuildingId != null }
        var mapboxMap: MapboxMap? = null
        host.mapView.getMapAsync { mapboxMap = it }
        MapTestSupport.settle(1.0) { mapboxMap != null }
        val path = plan()
        // Paints with the path's indoor points; the final argument is false.
        RoutePainter(host.activity, mapboxMap, host.map).paintRouteUsingResult(path, path.indoorPoints, false)
        val style = mapboxMap!!.style!!
        val lines = (style.getSource("maphive-route-line-source") as GeoJsonSource).querySourceFeatures(null)
        val keys = lines.map { it.getStringProperty("key") }.toSet()
        // There is one line feature per floor. Each key is the venue id joined with the floor
        // ordinal: GF is 0 and 1F is 1.
        assertEquals(setOf("venue-expo-0", "venue-expo-1"), keys)
        assertNotNull(style.getLayer("maphive-route-indoor-line-layer"))
        // The connector source is non-empty, which shows that the route's change of floor is drawn
        // as well.
        assertTrue((style.getSource("maphive-route-connector-source") as GeoJsonSource).querySourceFeatures(null).isNotEmpty())

        // the ground floor is shown: its paragraph is opaque, the first floor's translucent; then the other way round
        val layer = style.getLayer("maphive-route-indoor-line-layer")!!
        val gf = lines.first { it.getStringProperty("key") == "venue-expo-0" }
        val first = lines.first { it.getStringProperty("key") == "venue-expo-1" }
        // While GF is selected, GF's line has opacity exactly 1 and 1F's is below 1.
        assertEquals(1f, opacity(layer, gf))
        assertTrue(opacity(layer, first) < 1f)
        host.map.selectFloorById("dd2b0a610f0467946210600008db7f36")
        // Waits for the selection, so that the opacities below reflect 1F.
        MapTestSupport.settle(3.0) { host.map.selectedFloor?.id == "dd2b0a610f0467946210600008db7f36" }
        assertEquals(1f, opacity(layer, first))
        assertTrue(opacity(layer, gf) < 1f)
    }

    /**
     * Every fix is placed in the first building, on the given floor.
     */
    private fun fix(lat: Double, lon: Double, floor: FloorInfo) =
        IndoorLocation("786dd9be5a3f079d40c6a1b994defcfc", floor, Location("test").apply { latitude = lat; longitude = lon })

    @Test
    fun navigationSnapsFixesCountsDriftsAndTrimsRoute() {
        val path = plan()
        // Both the adsorber and the shortener work on this same NavigationPathDto.
        val navigation = NavigationPathDto(path)
        var drifted = false
        // With these settings, a fix 3 m from the route is snapped. Two fixes 60 m away are held
        // at the last snapped point, and the third is passed through and fires the listener.
        val adsorber = RouteAdsorber(navigation, 10.0, 1).apply {
            setOnDriftsNumberExceededListener(object : RouteAdsorber.OnDriftsNumberExceededListener {
                override fun onExceeded() { drifted = true }
            })
        }
        val gf = FloorInfo("02e54558008b53628beac49a495e49d8", "GF", 0)
        // calculateTheAdsorptionLocation is called on Dispatchers.IO, and the result is polled for
        // up to 5 seconds.
        val snap = { l: IndoorLocation ->
            var out: IndoorLocation? = null
            GlobalScope.launch(Dispatchers.IO) { out = adsorber.calculateTheAdsorptionLocation(l) }
            check(MapTestSupport.settle(5.0) { out != null })
            out!!
        }
        // 3 m north of the walkway from the hall's hub to the lift (lat 22.32075): snapped onto it
        val snapped = snap(fix(22.32078, 113.94140, gf))
        // Snapping moves only the latitude, onto 22.32075. The longitude stays at 113.94140, to
        // within 1e-5.
        assertEquals(22.32075, snapped.latitude, 1e-6)
        assertEquals(113.94140, snapped.longitude, 1e-5)

        // 60 m off the route: kept at the last snapped point until the allowed drifts are used up
        val far = fix(22.32130, 113.94140, gf)
        // The first and second far fixes come back at the last snapped latitude, and the listener
        // has not fired yet.
        assertEquals(22.32075, snap(far).latitude, 1e-6)
        assertEquals(22.32075, snap(far).latitude, 1e-6)
        assertFalse(drifted)
        // The third far fix is returned unsnapped, and the listener has fired.
        assertEquals(22.32130, snap(far).latitude, 1e-6)
        assertTrue(drifted)

        // the route is trimmed to start at the snapped point
        var trimmed: PathDto? = null
        // Trims the route at the projection of the snapped fix. The result arrives through the
        // path-change listener.
        RouteShortener(navigation, path, path.indoorPoints).apply {
            setOnPathChangeListener(object : RouteShortener.OnPathChangeListener {
                override fun onPathChange(pathDto: PathDto) { trimmed = pathDto }
            })
            cutFromTheLocationProjection(snapped, null)
        }
        MapTestSupport.settle(2.0) { trimmed != null }
        // The trimmed path is shorter than the planned one. Both distances appear in the message
        // on failure.
        assertTrue("${trimmed?.distance} vs ${path.distance}", trimmed!!.distance < path.distance)
        // Coordinates are [longitude, latitude], so index 1 is the latitude. The first one is the
        // snapped latitude 22.32075.
        assertEquals(22.32075, trimmed!!.points.coordinates[0][1], 1e-6)
    }
}
