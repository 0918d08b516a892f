/*
 * Jobs of a hosted map: MapboxMapViewProvider over the MapLibre stand-in loads the map server's style; the
 * building and floor under the camera are detected; selecting a building or floor moves the camera and shows
 * that floor only (the layers' floor filters); taps report POIs and buildings; point annotations open their
 * info bubble; the location puck follows an indoor location provider; labels follow the language; the
 * copyright links open; the tile cache is checked against the server's version; the map fragment hosts a
 * map when the system recreates it.
 */
package com.bramerel.map.mapxusmap

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import com.bramerel.map.mapxusmap.api.map.model.LatLng
import com.bramerel.map.mapxusmap.api.map.model.Poi
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.impl.SupportBramerelMapFragment
import com.bramerel.map.mapxusmap.positioning.IndoorLocation
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapHostTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer
    /**
     * Set only by hosted(); a test that never calls hosted() must not read host, map or mapboxMap,
     * because reading an unassigned lateinit property throws.
     */
    private lateinit var host: MapTestSupport.Host
    /**
     * Assigned from the getMapAsync callback, which can arrive after hosted() begins waiting.
     * hosted() checks isInitialized first so that its wait condition does not throw.
     */
    private lateinit var mapboxMap: MapboxMap
    /**
     * Reads host on every access, so it is only usable after hosted().
     */
    private val map: BramerelMap get() = host.map

    @Before
    fun start() {
        MapTestSupport.settle(0.1)
        server = StubServer.start(8099)
        // init comes after the server is started on port 8099 because it asks that server for the
        // token. The map that each test hosts then uses this context.
        BramerelMapContext.init(app)
    }

    /**
     * Stopping after each test lets the next test start a server on port 8099 again.
     */
    @After
    fun stop() = server.stop()

    /** Hosts the map and waits until the building under the camera is detected. */
    private fun hosted(): BramerelMap {
        // The wait needs two things: the MapboxMap callback, and a non-null selectedBuildingId,
        // which means the building under the camera has been detected.
        host = MapTestSupport.host()
        host.mapView.getMapAsync { mapboxMap = it }
        MapTestSupport.settle(10.0) { ::mapboxMap.isInitialized && map.selectedBuildingId != null }
        return map
    }

    private fun tap(lat: Double, lon: Double) {
        // Converts the coordinate through the current projection, so the tap lands on that spot
        // wherever the camera is. The fully qualified LatLng avoids a clash with the SDK's
        // imported LatLng.
        val p = mapboxMap.projection.toScreenLocation(com.mapbox.mapboxsdk.geometry.LatLng(lat, lon))
        val t = SystemClock.uptimeMillis()
        // DOWN and UP share the down time t and come 50 ms apart, at the same pixel with meta
        // state 0. The view therefore receives one short tap rather than a drag or a long press.
        host.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0))
        host.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0))
        // Gives the click listeners time to run before the caller asserts on what they captured.
        MapTestSupport.settle(1.0)
    }

    /**
     * Returns v and all of its descendants depth first, each parent before its children. A view
     * that is not a ViewGroup contributes only itself.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The same depth-first flattening, over the Compose semantics tree.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** Taps the floor selector's row showing [text]; false when no such row is shown. */
    private fun tapSelector(text: String): Boolean {
        // Only the Compose roots found in the window's view tree carry semantics. The first root
        // that holds a node with the text decides the result. Roots without such a node are
        // skipped through continue.
        for (root in views(host.activity.window.decorView).filterIsInstance<ViewRootForTest>()) {
            // Searches the unmerged tree so that the text node itself is found. It matches when
            // any of the node's Text entries equals text exactly.
            var n: SemanticsNode? = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } ?: continue
            // The text node usually has no click action of its own, so this climbs to the nearest
            // ancestor that has one. Past the root, n becomes null.
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            // Returns false when neither the node nor any ancestor can be clicked. Otherwise it
            // clicks, then settles so that the floor change and the recomposition happen before
            // any later check.
            n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: return false
            MapTestSupport.settle(1.0)
            return true
        }
        // None of the Compose roots shows the text.
        return false
    }

    /** Ids of the indoor features that the layer's filter lets through. */
    private fun shown(layerId: String): Set<String> {
        // Throws if the style has not loaded or the layer is missing.
        val layer = mapboxMap.style!!.getLayer(layerId)!!
        // Takes every feature of the indoor-planet source and keeps those that the layer's filter
        // accepts at zoom 18. A layer without a filter keeps them all, because null != false. The
        // result is the set of their "id" properties.
        return (mapboxMap.style!!.getSource("indoor-planet") as GeoJsonSource).querySourceFeatures(null)
            .filter { layer.filter?.matches(it, 18.0) != false }.map { it.getStringProperty("id") }.toSet()
    }

    @Test
    fun hostsMapAndDetectsBuildingAndFloor() {
        hosted()
        assertEquals("venue-expo", map.selectedVenueId)
        // Both buildings of the venue are known, not just the one under the camera.
        assertEquals(setOf("786dd9be5a3f079d40c6a1b994defcfc", "8edaa8c38da50854c2f27c6630ed216b"), map.buildings.keys)
        assertEquals("GF", map.selectedFloor?.code)
        // only the ground floors and their POIs are drawn
        assertEquals(setOf("02e54558008b53628beac49a495e49d8", "6da890240b4d701ffcaae92920fc777e"), shown("bramerel-level-fill"))
        assertTrue(shown("bramerel-poi").containsAll(setOf("poi-info", "poi-stage")))
        // poi-room-101 is on the first floor, so the ground-floor filter excludes it.
        assertTrue("poi-room-101" !in shown("bramerel-poi"))
    }

    @Test
    fun selectingBuildingAndFloorMovesCameraAndFilters() {
        hosted()
        var changed: FloorInfo? = null
        // The floor is the listener's third argument. Capturing it shows that the change was
        // reported, not just applied.
        map.addOnFloorChangedListener { _, _, floor -> changed = floor }
        map.selectBuildingById("8edaa8c38da50854c2f27c6630ed216b")
        // Selection is asynchronous, so the test waits for the selected building to change.
        assertTrue(MapTestSupport.settle(5.0) { map.selectedBuildingId == "8edaa8c38da50854c2f27c6630ed216b" })
        val target = mapboxMap.cameraPosition.target!!
        // The camera target has to fall inside this box around Hall B. The target is printed in
        // the message when it does not.
        assertTrue("$target", target.longitude in 113.9425..113.9445 && target.latitude in 22.3200..22.3215)
        map.selectFloorById("7b2aa38258cc11f0c07b15129b0477ae")
        assertTrue(MapTestSupport.settle(5.0) { changed?.id == "7b2aa38258cc11f0c07b15129b0477ae" })
        // An extra settle after the listener fires, so that the layer filters show the new floor
        // before they are queried.
        MapTestSupport.settle(1.0)
        assertTrue(shown("bramerel-level-fill").contains("7b2aa38258cc11f0c07b15129b0477ae"))
        // The newly selected floor hides the other building's ground-floor level and the
        // ground-floor POIs, such as poi-stage.
        assertTrue("6da890240b4d701ffcaae92920fc777e" !in shown("bramerel-level-fill"))
        assertTrue(shown("bramerel-poi").contains("poi-shop"))
        assertTrue("poi-stage" !in shown("bramerel-poi"))
    }

    @Test
    fun theDefaultFloorIsTheOneOfOrdinalZeroWhereverItIsListed() {
        // Ordinals are listed as 2, 1, 0, so ordinal 0 comes last. closestOrdinal still returns 0,
        // which shows that list position does not matter.
        val floors = listOf(2, 1, 0).map { FloorInfo(id = "f$it", ordinal = it) }
        assertEquals(0, FloorOrdinals.closestOrdinal(floors))
    }

    @Test
    fun aMapFragmentRecreatedByTheSystemHostsAMap() {
        // A plain FragmentActivity with no map host of its own; setup() takes it through create,
        // start and resume.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the system recreates a fragment through its no-argument constructor
        val fragment = SupportBramerelMapFragment()
        // commitNow attaches the fragment synchronously, so its view exists before
        // getBramerelMapAsync is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var ready: BramerelMap? = null
        fragment.getBramerelMapAsync { ready = it }
        // The map arrives through the callback, within 15 seconds.
        assertTrue(MapTestSupport.settle(15.0) { ready != null })
    }

    @Test
    fun floorSelectorSwitchesFloor() {
        hosted()
        // Gives the floor selector time to compose before its rows are searched.
        MapTestSupport.settle(1.0)
        // a collapsed selector shows the current floor only and opens when tapped
        if (!tapSelector("1F")) {
            assertTrue(tapSelector("GF"))
            assertTrue(tapSelector("1F"))
        }
        // The wait is for the id of the 1F floor, which is the one the locationPuckFollowsProvider
        // test pairs with code "1F".
        assertTrue(MapTestSupport.settle(3.0) { map.selectedFloor?.id == "dd2b0a610f0467946210600008db7f36" })
        // the choice closes the list again
        assertFalse(tapSelector("GF"))
    }

    @Test
    fun tapsReportPoiAndBuilding() {
        hosted()
        var poi: Poi? = null
        var building: IndoorBuilding? = null
        map.addOnIndoorPoiClickListener { poi = it }
        map.addOnMapClickedListener { _, _, b, _ -> building = b }
        // The coordinate of the information counter, which is also where plan() in MapOverlayTest
        // starts its route.
        tap(22.32030, 113.94050)
        assertEquals("poi-info", poi?.id)
        // A point inside Hall B's box from selectingBuildingAndFloorMovesCameraAndFilters, away
        // from any POI, so the click listener reports that building.
        tap(22.32130, 113.94300)
        assertEquals("8edaa8c38da50854c2f27c6630ed216b", building?.buildingId)
    }

    @Test
    fun pointAnnotationOpensInfoBubble() {
        hosted()
        var clicked: BramerelPointAnnotation? = null
        map.addOnBramerelPointAnnotationClickListener { clicked = it }
        // A blank 24×24 bitmap. Its toString() is the image name checked in the style below.
        val icon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        val added = map.addBramerelPointAnnotation(BramerelPointAnnotationOptions().apply {
            position = LatLng(22.32100, 113.94100)
            floorId = "02e54558008b53628beac49a495e49d8"
            title = "Meet here"
            snippet = "at three"
            iconImage = icon
        })
        // Exactly one annotation exists after the add.
        assertEquals(1, map.bramerelPointAnnotations.size)
        // the marker's own picture is in the style under the name that its symbol shows
        assertNotNull(mapboxMap.style!!.getImage(icon.toString()))
        // Tapping the annotation's own position both reports the annotation to the listener and
        // adds the info-bubble image to the style.
        tap(22.32100, 113.94100)
        assertEquals(added?.id, clicked?.id)
        assertNotNull(mapboxMap.style!!.getImage("bramerel_info_window_icon_id"))
    }

    /**
     * A provider with no real source of fixes. start() only records the state and announces it;
     * the test pushes fixes itself with dispatchIndoorLocationChange.
     */
    private class TestProvider : IndoorLocationProvider() {
        var started = false
        override fun start() { started = true; dispatchOnProviderStarted() }
        override fun stop() { started = false }
        override fun isStarted() = started
        override fun supportsFloor() = true
    }

    @Test
    fun locationPuckFollowsProvider() {
        hosted()
        // The location permissions are granted before the location layer is enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val provider = TestProvider()
        map.setLocationProvider(provider)
        map.setLocationEnabled(true)
        MapTestSupport.settle(1.0)
        // Enabling location with this provider set is what starts it.
        assertTrue(provider.isStarted())
        val fix = Location("test").apply { latitude = 22.32100; longitude = 113.94060 }
        // A fix on the 1F floor (ordinal 1) of the first building.
        provider.dispatchIndoorLocationChange(IndoorLocation("786dd9be5a3f079d40c6a1b994defcfc", FloorInfo("dd2b0a610f0467946210600008db7f36", "1F", 1), fix))
        MapTestSupport.settle(1.0)
        // The puck's last known location is the pushed fix, to 1e-6 degrees.
        assertEquals(22.32100, mapboxMap.locationComponent.lastKnownLocation!!.latitude, 1e-6)
        // Follow mode 2 moves the camera onto the fix. After 2 seconds the target's longitude
        // matches the fix to 1e-5.
        map.setFollowUserMode(2)
        MapTestSupport.settle(2.0)
        assertEquals(2, map.followUserMode)
        assertEquals(113.94060, mapboxMap.cameraPosition.target!!.longitude, 1e-5)
    }

    @Test
    fun labelsFollowLanguage() {
        hosted()
        // Only the language changes; the features and layers stay the same.
        host.provider.setLanguage("zh-Hant")
        MapTestSupport.settle(0.5)
        // The poi-info feature is taken from the source, so that the label expression can be
        // evaluated against its properties.
        val info = (mapboxMap.style!!.getSource("indoor-planet") as GeoJsonSource).querySourceFeatures(null)
            .first { it.getStringProperty("id") == "poi-info" }
        val text = mapboxMap.style!!.getLayer("bramerel-poi")!!.getProperty("text-field").value
        // The layer's text-field expression, evaluated for poi-info at zoom 18, now gives the
        // zh-Hant name.
        assertEquals("詢問處", (text as Expression).evaluate(info, 18.0).toString())
    }

    @Test
    fun copyrightLinkOpensAndTileCacheIsChecked() {
        hosted()
        map.bramerelUiSettings.setCollapseCopyright(false)
        val link = host.mapView.findViewById<TextView>(R.id.tv_openstreetmap_link)
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        // Robolectric records the activity that the click starts, instead of launching it.
        val opened = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link opens the URL held in the osm_copyright_url string.
        assertEquals(app.getString(R.string.osm_copyright_url), opened.dataString)
        // the server's tile version 1 is newer than none: the cache was cleared and the version kept
        assertEquals(1, app.getSharedPreferences("cache_version", 0).getInt("tile_version", -1))
    }
}
