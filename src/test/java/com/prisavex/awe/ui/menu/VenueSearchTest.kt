/*
 * Search and route planning in the drop-in UI, from the venue map as the drawer opens it (set-up as
 * VenueMapTest): the venue sheet's search bar and category buttons, the host's listeners, the route planner.
 */
package com.prisavex.awe.ui.menu

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class VenueSearchTest {
    companion object {
        init {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    private lateinit var server: StubServer
    private lateinit var screen: org.robolectric.android.controller.ActivityController<AWENavActivity>
    private val map get() = screen.get()

    @Before
    fun start() {
        AWEBaseActivity.isOpened = false
        server = StubServer.start(8099)
        shadowOf(ApplicationProvider.getApplicationContext<App>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.BRAMEREL_MAP)
        screen = Robolectric.buildActivity(AWENavActivity::class.java, intent).setup()
        waitFor(60) { "Arena Annex" in texts() }
    }

    @After
    fun stop() {
        // Compose's main-thread dispatcher outlives the test: let it finish its queued work, or the next
        // test's effects never run
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    /** Runs the looper in real time until the condition holds (replies arrive on other threads). */
    private fun waitFor(seconds: Long = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            assertTrue("not reached in ${seconds}s; screen: ${texts()}", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** Compose lays out lazy lists when it draws, which the looper alone doesn't do here. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun composeNodes() = views(map.window.decorView).filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts() = composeNodes().flatMap { n -> (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } }

    /** Taps the nearest enabled clickable ancestor of the text's node, as a finger on the text does. */
    private fun tap(text: String) {
        waitFor { text in texts() }
        var n: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (n != null && (n.config.getOrNull(SemanticsActions.OnClick) == null || SemanticsProperties.Disabled in n.config)) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types into the focused-to-be text field and presses the keyboard's search key. */
    private fun search(keyword: String) {
        waitFor { composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        val field = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(keyword))
        shadowOf(Looper.getMainLooper()).idle()
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** A finger drags the map by (dx, dy) pixels, as when pinning a point under the centre mark. */
    private fun drag(dx: Float, dy: Float) {
        val m = views(map.window.decorView).first { it is com.mapbox.mapboxsdk.maps.MapView }
        val (x, y) = m.width / 2f to m.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 0f, android.view.MotionEvent.ACTION_MOVE to 0.5f, android.view.MotionEvent.ACTION_MOVE to 1f,
            android.view.MotionEvent.ACTION_UP to 1f).forEachIndexed { i, (action, f) ->
            m.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20L, action, x + dx * f, y + dy * f, 0))
        }
    }

    @Test
    fun aKeywordFindsTheShopAndItsDetailOpens() {
        tap("Search")
        search("gift")
        waitFor { "Arena Gift Shop" in texts() && "Shop highlights" !in texts() }
        tap("Arena Gift Shop")
        waitFor { "Team shirts and souvenirs" in texts() }
    }

    @Test
    fun aCategoryOfTheVenueListsItsShops() {
        tap("Shopping")
        waitFor { "Arena Gift Shop" in texts() && "Shop highlights" !in texts() }
        tap("Arena Gift Shop")
        waitFor { "Team shirts and souvenirs" in texts() }
    }

    @Test
    fun aKeywordWithoutMatchEmptiesTheResults() {
        tap("Search")
        search("box")
        waitFor { "Box Office" in texts() && "Shop highlights" !in texts() }
        search("zzz")
        waitFor { "Box Office" !in texts() && "Locations" !in texts() }
    }

    @Test
    fun aRouteFromAPickedPointToTheShop() {
        tap("Search")
        search("gift")
        tap("Arena Gift Shop")
        waitFor { "Team shirts and souvenirs" in texts() }
        tap("Direction")
        tap("Caption from")
        tap("Pin on map")
        waitFor { "Confirm" in texts() }
        drag(0f, 40f)
        tap("Confirm")
        // the map server's stand-in plans the walk over its walkways
        waitFor { "Go" in texts() && "No route text" !in texts() }
    }
}
