/*
 * Test helper for the drop-in UI: the venue map as the drawer opens it (AWENavActivity with BRAMEREL_MAP, the
 * stand-in servers, location allowed), and a finger on its Compose screens and on the map. As a test's rule, it
 * opens the map before each test and leaves it after.
 */
package com.prisavex.awe.ui.menu

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.bramerel.dropin.api.interfaces.INaviController
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.prisavex.awe.App
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.utils.AWENavType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

class VenueMap : org.junit.rules.ExternalResource() {
    companion object {
        init {
            // Retrofit delivers replies on the main looper when it sees Android's VM
            System.setProperty("java.vm.name", "Dalvik")
        }

        /** Types into the Compose text field and presses the keyboard's search key. */
        fun type(field: SemanticsNode, text: String) {
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idle()
            field.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
        }

        /** A finger drags the map from its centre by (dx, dy) pixels, as when pinning a point under the centre mark. */
        fun drag(map: View, dx: Float, dy: Float) {
            val (x, y) = map.width / 2f to map.height / 2f
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)
                .forEachIndexed { i, (action, f) -> map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x + dx * f, y + dy * f, 0)) }
        }
    }

    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<AWENavActivity>
    val activity: AWENavActivity get() = screen.get()

    /** The member, who has allowed location before, opens the venue map: the fragment starts the map at once. */
    fun open() {
        AWEBaseActivity.isOpened = false
        server = StubServer.start(8099)
        shadowOf(ApplicationProvider.getApplicationContext<App>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.BRAMEREL_MAP)
        screen = Robolectric.buildActivity(AWENavActivity::class.java, intent).setup()
        waitFor("the venue sheet", 60) { "Arena Annex" in texts() }
    }

    /** The navigation controller that the drop-in view handed to the app's fragment, as a host opens pages through it. */
    fun naviController(): INaviController {
        val fragment = activity.supportFragmentManager.fragments.first { it is AWEBramerelFragment }
        return AWEBramerelFragment::class.java.getDeclaredField("naviController").apply { isAccessible = true }.get(fragment) as INaviController
    }

    override fun before() = open()

    override fun after() = close()

    /**
     * The member leaves the map. The frame that Compose last asked for still runs, as on a device: Compose's
     * frame clock outlives the test, and a frame left pending would keep it from asking for the next test's.
     */
    fun close() {
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /**
     * Runs the main looper (replies arrive on it, in real time) and lays out the Compose views, as the
     * display's draw pass does, until the condition holds.
     */
    fun waitFor(what: String, seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what after ${seconds}s; texts: ${texts()}" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun waitForTexts(vararg wanted: String) = waitFor(wanted.joinToString()) { texts().containsAll(wanted.toList()) }

    fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** Compose lays out lazy lists when it draws, which the looper alone doesn't do here. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun composeNodes() = views().filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts() = composeNodes().flatMap { n -> (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } }

    fun node(text: String) = composeNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** The nearest enabled clickable node at or above [n]. */
    fun clickable(n: SemanticsNode?): SemanticsNode? {
        var c = n
        while (c != null && (c.config.getOrNull(SemanticsActions.OnClick) == null || SemanticsProperties.Disabled in c.config)) c = c.parent
        return c
    }

    fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the nearest clickable ancestor of the first clickable text, as a finger on the text does. */
    fun tap(text: String) {
        var target: SemanticsNode? = null
        waitFor("a clickable $text") {
            target = composeNodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.firstNotNullOfOrNull { clickable(it) }
            target != null
        }
        click(target!!)
    }

    /** Types into the text field and presses the keyboard's search key. */
    fun search(keyword: String) {
        waitFor("a text field") { composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        type(composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }, keyword)
    }

    /** The member finds the gift shop by keyword, opens its detail and its directions: the route planner to it. */
    fun directionsToTheShop() {
        tap("Search")
        search("gift")
        waitFor("the shop listed") { texts().containsAll(listOf("Locations", "Arena Gift Shop")) && "Shop highlights" !in texts() }
        tap("Arena Gift Shop")
        waitForTexts("Team shirts and souvenirs")
        tap("Direction")
        waitForTexts("From")
    }

    private fun mapView() = views().filterIsInstance<MapView>().first()

    /** A finger drags the map by (dx, dy) pixels. */
    fun drag(dx: Float, dy: Float) = drag(mapView(), dx, dy)

    /** A finger's tap on the map where the place is now. */
    fun tapMap(lat: Double, lon: Double) {
        val view = mapView()
        var mapboxMap: MapboxMap? = null
        view.getMapAsync { mapboxMap = it }
        waitFor("the map") { mapboxMap != null }
        val at = mapboxMap!!.projection.toScreenLocation(LatLng(lat, lon))
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
    }
}
