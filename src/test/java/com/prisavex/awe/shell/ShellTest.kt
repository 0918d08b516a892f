package com.prisavex.awe.shell

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.asiaworld.expo.R
import com.prisavex.awe.App
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWESplashScreenActivity
import com.prisavex.awe.activity.AWEWelcomeActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The shell as the app starts it: splash, welcome, main with its tabs and drawer, the navigation activity. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    companion object {
        init {
            // Retrofit delivers replies on the main looper when it sees Android's VM
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    private lateinit var server: StubServer

    @Before
    fun start() {
        // the guard against double taps is static: no screen of an earlier test is still opening
        AWEBaseActivity.isOpened = false
        server = StubServer.start(8099)
    }

    @After
    fun stop() = server.stop()

    /** Replies arrive on other threads in real time; the looper's clock follows. */
    private fun settle(seconds: Long) = repeat((seconds * 20).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun started(activity: Activity) = (shadowOf(activity).nextStartedActivity
        ?: shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity)?.component?.className

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle(3) }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun splashOpensWelcomeOnTheFirstStartAndMainAfterwards() {
        val first = launch(AWESplashScreenActivity::class.java)
        settle(3)
        assertEquals(AWEWelcomeActivity::class.java.name, started(first))
        val second = launch(AWESplashScreenActivity::class.java)
        settle(3)
        assertEquals(AWEMainActivity::class.java.name, started(second))
    }

    @Test
    fun homeShowsTheServersHighlightsAndTheTabsSwitch() {
        val main = launch(AWEMainActivity::class.java)
        assertTrue(texts(main.window.decorView).contains("Spring Food Fair"))
        main.findViewById<View>(R.id.nav_promotions).performClick()
        settle(1)
        assertEquals(R.id.nav_promotions, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun aGuestsProfileTabOpensLogin() {
        val main = launch(AWEMainActivity::class.java)
        main.findViewById<View>(R.id.nav_my_profile).performClick()
        settle(1)
        assertEquals(R.id.nav_login, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun theAppBarsMenuButtonOpensTheDrawer() {
        val main = launch(AWEMainActivity::class.java)
        main.findViewById<View>(R.id.leftBtn).performClick()
        // the drawer slides as frames are drawn
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 760, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            main.window.decorView.draw(frame)
        }
        assertTrue(main.findViewById<DrawerLayout>(R.id.drawer_layout).isOpen)
    }

    @Test
    fun theNavigationActivityShowsAWebPageOfTheVenuesSite() {
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.TERMS_OF_USE)
        val nav = launch(AWENavActivity::class.java, intent)
        val web = nav.findViewById<WebView>(R.id.webView)
        // the page of the venue's site, over https as the app asks for it
        assertEquals(AWENavType.TERMS_OF_USE.url!!.replace("http://", "https://"), shadowOf(web).lastLoadedUrl)
    }
}
