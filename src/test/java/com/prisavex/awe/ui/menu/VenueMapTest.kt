/*
 * The venue map as the drawer opens it: AWENavActivity with BRAMEREL_MAP hosts AWEBramerelFragment, which
 * starts the drop-in UI on the stand-in map with the app's venue, and its listeners open the detail screens.
 */
package com.prisavex.awe.ui.menu

import android.Manifest
import android.content.Intent
import android.os.Looper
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
class VenueMapTest {
    companion object {
        init {
            // Retrofit delivers replies on the main looper when it sees Android's VM
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    private lateinit var server: StubServer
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
        map = Robolectric.buildActivity(AWENavActivity::class.java, intent).setup().get()
        settle(12)
    }

    @After
    fun stop() = server.stop()

    /** Replies arrive on other threads in real time; the looper's clock follows. */
    private fun settle(seconds: Long) = repeat((seconds * 20).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun composeNodes() = views(map.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts() = composeNodes().flatMap { n -> (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } }

    /** Taps the nearest clickable ancestor of the text's node, as a finger on the text does. */
    private fun tap(text: String) {
        var n: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(5)
    }

    @Test
    fun theVenueMapShowsTheAppsVenueWithItsBuildings() {
        assertTrue(texts().toString(), texts().containsAll(listOf("Harbour Arena", "Arena Hall", "Arena Annex")))
    }

    @Test
    fun aBuildingOfTheVenueOpensItsDetailThroughTheHostsListener() {
        tap("Arena Annex")
        // the building's sheet replaces the venue's
        assertTrue(texts().toString(), texts().contains("Arena Annex") && !texts().contains("Harbour Arena"))
    }
}
