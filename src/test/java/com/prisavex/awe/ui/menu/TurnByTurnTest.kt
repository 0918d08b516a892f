/*
 * Turn-by-turn navigation in the drop-in UI, from the venue map as the drawer opens it: "Go" on a route planned
 * from a point pinned in the arena's hall to its gift shop shows the steps, which follow the member as the
 * positioning SDK places them (Wi-Fi scans matched by the positioning stand-in's fingerprints, snapped to the
 * route), with the map following them, to the arrival and the end of navigation; back leaves the steps for
 * the planner.
 */
package com.prisavex.awe.ui.menu

import com.bramerel.positioning.positioning.PositioningTestSupport
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class TurnByTurnTest {
    private val venue = VenueMap()
    private lateinit var map: MapboxMap

    @Before
    fun start() {
        // The step dots pulse for ever: frames come on the looper's clock instead of at once on each vsync request
        ShadowChoreographer.setPaused(true)
        PositioningTestSupport.resetSingletons()
        PositioningTestSupport.prepareDevice(*PositioningTestSupport.ALL_SENSORS)
        venue.open()
        venue.views().filterIsInstance<MapView>().first().getMapAsync { map = it }
        venue.waitFor("the map") { ::map.isInitialized }
    }

    @After
    fun stop() {
        venue.close()
        PositioningTestSupport.resetSingletons()
    }

    @Test
    fun goShowsTheStepsThatFollowTheMemberToTheShop() {
        goOnTheRouteToTheShop()
        venue.waitForTexts("Swipe for the next step or floor", "Heading to Arena Gift Shop")

        // the member's phone scans near the start of the route: the map follows them there
        scan("02:00:00:00:0b:04", -44, "02:00:00:00:0b:14", -49, "02:00:00:00:0b:03", -73, "02:00:00:00:0b:05", -71)
        venue.waitFor("the map following the member") { abs(map.cameraPosition.target.latitude - 22.33095) < 0.0001 }
        // and at the shop, scan after scan, until they have arrived
        venue.waitFor("the arrival", 60) {
            scan("02:00:00:00:0b:05", -42, "02:00:00:00:0b:15", -47, "02:00:00:00:0b:25", -55, "02:00:00:00:0b:04", -79)
            "End navigation" in venue.texts()
        }
        venue.tap("End navigation")
        // the steps and the planner close on the shop's detail
        venue.waitFor("the shop's detail again") { venue.texts().let { "Direction" in it && "Go" !in it && "End navigation" !in it } }
    }

    @Test
    fun backLeavesTheStepsForThePlannedRoute() {
        goOnTheRouteToTheShop()
        venue.waitForTexts("Heading to Arena Gift Shop")
        venue.activity.onBackPressedDispatcher.onBackPressed()
        venue.waitFor("the planner again") { venue.texts().let { "Go" in it && "Swipe for the next step or floor" !in it } }
    }

    /** The member plans a walk from a point pinned in the arena's hall to the gift shop and taps "Go". */
    private fun goOnTheRouteToTheShop() {
        venue.directionsToTheShop()
        venue.tap("From")
        venue.tap("Pin on map")
        venue.waitForTexts("Confirm")
        pinAt(22.33100, 113.96150)
        venue.tap("Confirm")
        venue.waitFor("a route") { "Go" in venue.texts() && "No route found" !in venue.texts() }
        venue.tap("Go")
    }

    /** A finger drags the map until the place is under the centre mark. */
    private fun pinAt(lat: Double, lon: Double) {
        val view = venue.views().filterIsInstance<MapView>().first()
        val at = map.projection.toScreenLocation(LatLng(lat, lon))
        venue.drag(view.width / 2f - at.x, view.height / 2f - at.y)
    }

    /** The phone's next Wi-Fi scan sees these access points (BSSID, RSSI pairs). */
    private fun scan(vararg accessPoints: Any) {
        PositioningTestSupport.setScan(*accessPoints)
        PositioningTestSupport.scanArrives()
    }
}
