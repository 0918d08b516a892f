/*
 * Robolectric tests for the app's shell, with each test's real activities talking to a StubServer
 * started on port 8099 before the test and stopped after it. Replies come on other threads in real
 * time, so settle sleeps and advances the main looper's clock together. launch builds an activity
 * through setup and then settles, and next follows whichever intent the previous activity or the
 * application context started, relaunching it with its extras. texts gathers shown text depth
 * first. tapLink hands a tapped request to the web view's client.
 */
package com.prisavex.awe.shell

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prisavex.awe.ui.base.AWEWebViewFragment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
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

    /**
     * Created fresh in start() before every test on the fixed port 8099, the port that the links
     * in the document test also use.
     */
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
    private fun settle(seconds: Double) = repeat((seconds * 20).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Activity-context and application-context starts land on different shadows, so the activity's
     * is checked first and then the application's. The result is the class name, or null when
     * neither started anything.
     */
    private fun started(activity: Activity) = (shadowOf(activity).nextStartedActivity
        ?: shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity)?.component?.className

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle(3.0) }

    /**
     * A view that is not shown contributes nothing, nor do its children, so only visible text is
     * collected.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun splashOpensWelcomeOnTheFirstStartAndMainAfterwards() {
        // The same test launches the splash twice; the second launch sees that the first start has
        // already happened and opens main instead of welcome.
        val first = launch(AWESplashScreenActivity::class.java)
        settle(3.0)
        assertEquals(AWEWelcomeActivity::class.java.name, started(first))
        val second = launch(AWESplashScreenActivity::class.java)
        settle(3.0)
        assertEquals(AWEMainActivity::class.java.name, started(second))
    }

    /** Opens the activity that [from] has started, as the system would. */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        // The class is loaded by its name and launched with the very same intent, so its extras
        // reach the new activity; with nothing started, the !! throws.
        return launch(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /**
     * Returns null both for a null intent and for an intent without the extra.
     */
    private fun navTypeOf(intent: Intent?) = intent?.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE)

    /**
     * lastLoadedUrl is the last URL the shadow web view was asked to load.
     */
    private fun pageOf(activity: Activity) = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    private fun webPage(url: String): AWENavActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.WEB_VIEW).putExtra(AWENavActivity.EXTRA_WEB_VIEW_URL, url)
        return launch(AWENavActivity::class.java, intent)
    }

    /** A tap on a link of the page, as the web view hands it to its client. */
    private fun tapLink(activity: Activity, url: String) {
        val web = activity.findViewById<WebView>(R.id.webView)
        // The client is called directly, since a shadow web view performs no real navigation;
        // hasGesture is true, as for a user's tap.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // One second lets any activity the client starts be recorded.
        settle(1.0)
    }

    @Test
    fun homeShowsTheServersHighlightsAndTheTabsShowTheirPagesOfTheSite() {
        val main = launch(AWEMainActivity::class.java)
        assertTrue(texts(main.window.decorView).contains("Spring Food Fair"))
        for ((tab, type) in listOf(R.id.nav_promotions to AWENavType.PROMOTIONS_WEB,
                R.id.nav_food_beverage to AWENavType.FOOD_BEVERAGE, R.id.nav_events_calendar to AWENavType.EVENTS_CALENDAR)) {
            main.findViewById<View>(tab).performClick()
            settle(1.0)
            assertEquals(tab, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            // Only the part after the scheme is compared, because the page may load over https
            // while the type's URL uses http.
            assertTrue(pageOf(main).endsWith(type.url!!.substringAfter("://")))
        }
    }

    @Test
    fun anAweLinkThatStartsTheAppOpensItsScreen() {
        val splash = launch(AWESplashScreenActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("awe://${AWENavType.MY_PRIVILEGES.screenName}/301")))
        settle(2.0)
        val welcome = next(splash)
        // the welcome pager's banner over its background, drawables that the code names by their numeric ids
        assertTrue(listOf(R.id.bannerIV, R.id.bgIV).all { welcome.findViewById<ImageView>(it).drawable != null })
        // Skipping the welcome leads to main, which must then open the privileges details with
        // "301" as the information extra.
        welcome.findViewById<View>(R.id.skipBtn).performClick()
        val main = next(welcome)
        settle(2.0)
        val screen = shadowOf(main).nextStartedActivity
        assertEquals(AWENavType.MY_PRIVILEGES_DETAILS, navTypeOf(screen))
        assertEquals("301", screen.getStringExtra(AWENavActivity.EXTRA_INFORMATION))
    }

    @Test
    fun mainShowsProgressThenTheAdvertisementAndTheUnreadCount() {
        val controller = Robolectric.buildActivity(AWEMainActivity::class.java).create()
        val main = controller.get()
        val shown = ArrayList<String?>()
        // Registered after create but before start, so fragments attached during start and resume
        // are recorded; false leaves child fragments out.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { shown.add(f.tag) }
        }, false)
        controller.start().postCreate(null).resume().visible()
        settle(3.0)
        // the progress dialog shows while the replies are on their way, and is gone with them
        assertTrue(shown.contains("ProgressDialog"))
        // A recorded attach together with no fragment under that tag now shows the dialog was both
        // shown and dismissed.
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("ProgressDialog"))
        // the stand-in's two notifications for guests are unread
        assertEquals("2", main.findViewById<TextView>(R.id.unreadNo).text.toString())
        // on the first start the pop-up shows the Wi-Fi banner, which takes a guest to log in
        val popUp = main.supportFragmentManager.findFragmentByTag("AWEPromotionDialog") as DialogFragment
        assertTrue(popUp.dialog!!.isShowing)
        // with its picture, which the app fetches from the stand-in over TLS
        val picture = popUp.dialog!!.findViewById<ImageView>(R.id.promotionIV)
        // Polls up to 100 times, settling 0.1 s whenever the picture is still missing, so the wait
        // is about 10 s at most.
        repeat(100) { if (picture.drawable == null) settle(0.1) }
        assertTrue(picture.drawable != null)
        // Tapping the picture must close the pop-up and move the main screen's navigation to the
        // log-in destination.
        popUp.dialog!!.findViewById<View>(R.id.promotionIV).performClick()
        settle(1.0)
        assertTrue(popUp.dialog == null || !popUp.dialog!!.isShowing)
        assertEquals(R.id.nav_login, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun homesQuickLinksOpenTheEventsLinks() {
        val main = launch(AWEMainActivity::class.java)
        // the links of the first highlighted event, shown while the carousel shows it
        val links = main.findViewById<RecyclerView>(R.id.quickLinkRV)
        // Waits up to about 20 s, in steps of 0.1 s, for the first quick link to be laid out.
        repeat(200) { if (links.childCount == 0) settle(0.1) }
        val link = links.getChildAt(0)
        assertEquals(listOf("Floor plan"), texts(link))
        link.performClick()
        val page = shadowOf(main).nextStartedActivity
        // The link opens a web page intent whose URL ends with the event's floor-plan file.
        assertTrue(page.getStringExtra(AWENavActivity.EXTRA_WEB_VIEW_URL)!!.endsWith("/img/events/401-plan.pdf"))
    }

    @Test
    fun homesImportantNoticesOpenTheirDetails() {
        val main = launch(AWEMainActivity::class.java)
        main.findViewById<View>(R.id.importantNoticeBtn).performClick()
        settle(1.0)
        // the newest notice first
        assertTrue(texts(main.window.decorView).contains("Lift maintenance"))
        val pager = main.findViewById<ViewPager2>(R.id.importantNoticeVP)
        (pager.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val details = next(main)
        assertEquals(AWENavType.IMPORTANT_NOTICE_DETAILS, navTypeOf(details.intent))
        assertTrue(pageOf(details).endsWith("/notices/lift"))
    }

    @Test
    fun thePromotionsListOpensAPromotionsDetails() {
        val main = launch(AWEMainActivity::class.java)
        // Started from main, so next(main) finds the intent on main's shadow and opens the list.
        AWENavActivity.startNavActivity(main, AWENavType.PROMOTIONS)
        val list = next(main)
        assertTrue(texts(list.window.decorView).containsAll(listOf("Spring Food Fair", "Parking offer")))
        // The second row is tapped, and its details must show "Parking offer".
        list.findViewById<RecyclerView>(R.id.promotionsRV).getChildAt(1).performClick()
        val details = next(list)
        assertEquals(AWENavType.PROMOTIONS_DETAILS, navTypeOf(details.intent))
        assertTrue(texts(details.window.decorView).contains("Parking offer"))
    }

    @Test
    fun aPagesLinksOpenInTheBrowserOrTheDocumentViewer() {
        val page = webPage("/guest-services")
        tapLink(page, "https://www.example.org/tickets")
        val browser = shadowOf(page).nextStartedActivity
        // An outside https link is handed to the system as an ACTION_VIEW intent carrying the same
        // URL.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/tickets", browser.dataString)
        // The permission is granted before the PDF link is tapped, so the document path runs with
        // it in place.
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapLink(page, "http://127.0.0.1:8099/img/events/401-plan.pdf")
        val document = next(page)
        assertEquals(AWENavType.DOCUMENT_VIEW, navTypeOf(document.intent))
        // The viewer's loaded URL must contain the https form of the tapped http link,
        // URL-encoded.
        assertTrue(pageOf(document).contains(Uri.encode("https://127.0.0.1:8099/img/events/401-plan.pdf")))
    }

    @Test
    fun aPageOpensTheAppsScreensThroughItsJavaScriptBridge() {
        val page = webPage("/whats-on")
        // "Android" is the name under which the fragment exposes its bridge to the page's scripts.
        val bridge = shadowOf(page.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android")
            as AWEWebViewFragment.JavaScriptBridge
        // the page's script calls on a thread of the web view
        Thread { bridge.openInternal("awe://${AWENavType.NOTIFICATIONS.screenName}") }.apply { start(); join() }
        // The bridge's call comes from another thread, so settling lets the work it posts to the
        // main looper run.
        settle(1.0)
        assertEquals(AWENavType.NOTIFICATIONS, navTypeOf(shadowOf(page).nextStartedActivity))
    }

    @Test
    fun aMenuPageSharesItsLink() {
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), AWENavActivity::class.java)
            .putExtra(AWENavActivity.EXTRA_NAV_TYPE, AWENavType.GUEST_SERVICES)
        val page = launch(AWENavActivity::class.java, intent)
        page.findViewById<View>(R.id.shareBtn).performClick()
        val chooser = shadowOf(page).nextStartedActivity
        // Sharing goes through a chooser whose wrapped ACTION_SEND intent carries the page link
        // ending in share=app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("share=app"))
    }

    @Test
    fun aGuestsFavouriteOnAnEventPageAsksToJoinAndGoesToLogIn() {
        val page = webPage("/events/tech-expo?ebmsid=EBMS1001")
        page.findViewById<View>(R.id.favBtn).performClick()
        settle(1.0)
        // The guest's favourite tap shows a message dialog under this tag instead of saving
        // anything.
        val dialog = page.supportFragmentManager.findFragmentByTag("AWEMessageDialog") as DialogFragment
        val texts = texts(dialog.dialog!!.window!!.decorView)
        assertTrue(texts.contains(page.getString(R.string.msg_favourite_our_event)))
        dialog.dialog!!.findViewById<View>(R.id.positiveBtn).performClick()
        settle(1.0)
        // the page closes for the main screen's log-in, and reopens after it
        assertTrue(page.isFinishing)
        // Both the path and the query of the page are kept as the link to reopen after logging in.
        assertEquals("/events/tech-expo?ebmsid=EBMS1001", page.dataManager.deepLinkAfterLogin.toString())
    }

    @Test
    fun aGuestsProfileTabOpensLogin() {
        val main = launch(AWEMainActivity::class.java)
        main.findViewById<View>(R.id.nav_my_profile).performClick()
        settle(1.0)
        // With only a token-less guest, the profile tab must land on the log-in destination.
        assertEquals(R.id.nav_login, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun theAppBarsMenuButtonOpensTheDrawer() {
        val main = launch(AWEMainActivity::class.java)
        main.findViewById<View>(R.id.leftBtn).performClick()
        // the drawer slides as frames are drawn
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 760, android.graphics.Bitmap.Config.ARGB_8888))
        // 40 rounds of 50 ms give 2 s of looper time, each round followed by one drawn frame.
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
