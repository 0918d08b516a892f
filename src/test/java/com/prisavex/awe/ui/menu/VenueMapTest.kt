/*
 * The venue map as the drawer opens it: AWENavActivity with BRAMEREL_MAP hosts AWEBramerelFragment, which
 * starts the drop-in UI on the stand-in map with the app's venue, and its listeners open the detail screens
 * (from the venue sheet, the event card and the map) and share the rewritten link.
 */
package com.prisavex.awe.ui.menu

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class VenueMapTest {
    companion object {
        init {
            // Retrofit delivers replies on the main looper when it sees Android's VM
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<AWENavActivity>
    private lateinit var map: AWENavActivity

    @Before
    fun start() {
        AWEBaseActivity.isOpened = false
        server = StubServer.start(8099)
        // the member has allowed location before, so the fragment starts the map at once
        shadowOf(ApplicationProvider.getApplicationContext<App>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.BRAMEREL_MAP)
        screen = Robolectric.buildActivity(AWENavActivity::class.java, intent).setup()
        map = screen.get()
    }

    /**
     * The member leaves the map. The frame that Compose last asked for still runs, as on a device: Compose's
     * frame clock outlives the test, and a frame left pending would keep it from asking for the next test's.
     */
    @After
    fun stop() {
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * Runs the main looper (replies arrive on it, in real time) and lays out the Compose views, as the
     * display's draw pass does, until the condition holds.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what after ${seconds}s; texts: ${texts()}" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            views(map.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        }
    }

    private fun waitForTexts(vararg wanted: String) = waitFor(wanted.joinToString()) { texts().containsAll(wanted.toList()) }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun composeNodes() = views(map.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts() = composeNodes().flatMap { n -> (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } }

    private fun clickable(n: SemanticsNode?): SemanticsNode? {
        var c = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        return c
    }

    private fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the nearest clickable ancestor of the first clickable text, as a finger on the text does. */
    private fun tap(text: String) {
        var target: SemanticsNode? = null
        waitFor("a clickable $text") {
            target = composeNodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.firstNotNullOfOrNull { clickable(it) }
            target != null
        }
        click(target!!)
    }

    /** A finger's tap on the map where the place is now. */
    private fun tapMap(lat: Double, lon: Double) {
        val view = views(map.window.decorView).filterIsInstance<MapView>().single()
        var mapboxMap: MapboxMap? = null
        view.getMapAsync { mapboxMap = it }
        waitFor("the map") { mapboxMap != null }
        val at = mapboxMap!!.projection.toScreenLocation(LatLng(lat, lon))
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    @Test
    fun theVenueMapShowsTheAppsVenueWithItsBuildings() {
        waitForTexts("Harbour Arena", "Arena Hall", "Arena Annex")
    }

    @Test
    fun aBuildingOfTheVenueOpensItsDetailThroughTheHostsListener() {
        tap("Arena Annex")
        // the building's sheet replaces the venue's
        waitFor("the building's sheet") { texts().contains("Arena Annex") && !texts().contains("Harbour Arena") }
    }

    @Test
    fun aPoiOfTheVenueOpensItsDetail() {
        tap("Box Office")
        waitForTexts("Tickets and collection", "Direction")
    }

    @Test
    fun theEventCardOpensTheEventsDetail() {
        // the first event's card under the card's title bar
        tap("Event learn more")
        waitForTexts("Title about event", "events@arena.example")
    }

    @Test
    fun aTapOnABuildingOnTheMapOpensItsDetailThroughTheHostsMapListener() {
        waitForTexts("Harbour Arena")
        // inside the annex, off its name label (a tap on a label is not a tap on the building)
        tapMap(22.3311, 113.9629)
        waitFor("the building's sheet") { texts().contains("Arena Annex") && !texts().contains("Harbour Arena") }
    }

    @Test
    fun sharingAPoiSendsTheLinkRewrittenForTheAppsSite() {
        tap("Box Office")
        // the share button stands right of the direction button
        var share: SemanticsNode? = null
        waitFor("the share button") {
            val direction = composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Direction" } == true }
                ?.let { clickable(it) }?.boundsInRoot
            share = composeNodes().firstOrNull { direction != null && it.config.getOrNull(SemanticsActions.OnClick) != null
                && it.boundsInRoot.left >= direction.right && it.boundsInRoot.center.y in direction.top..direction.bottom }
            share != null
        }
        click(share!!)
        tap("Share spot")
        var sent: Intent? = null
        waitFor("a share") { sent = shadowOf(map).nextStartedActivity; sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("https://wayfinding.venue.example/?poi=12101856&from=share", sent!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theFloorSelectorSwitchesToAnotherBuildingOfTheVenue() {
        tap("Arena Annex")
        // the map's floor button, with the building's floor, opens the floor selector over the sheet
        tap("GF")
        waitForTexts("Title floor", "Arena Annex")
        // its building row leads to the venue's buildings; choosing one opens its detail
        tap("Arena Annex")
        waitForTexts("Building selector tips", "Arena Hall")
        tap("Arena Hall")
        waitFor("Arena Hall's sheet") { texts().contains("Arena Hall") && !texts().contains("Title floor") && !texts().contains("Arena Annex") }
    }

    @Test
    fun theFloorSelectorSwitchesTheMapsFloor() {
        tap("Arena Hall")
        tap("GF")
        waitForTexts("Title floor", "1F")
        tap("1F")
        // the selector closes and the map's floor button shows the floor now on the map
        waitFor("the map on 1F") { texts().contains("1F") && !texts().contains("GF") && !texts().contains("Title floor") }
    }
}
