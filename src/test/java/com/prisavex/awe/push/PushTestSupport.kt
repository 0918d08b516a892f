/*
 * Shared by the push, settings and airport-staff tests: the stand-in server on 8099 (waiting while another
 * build's run holds the port), the app's singletons, screens opened as the app opens them, and the looper
 * driven while network replies arrive.
 */
package com.prisavex.awe.push

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.AppSingletonComponent
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.utils.AWENavType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

object PushTestSupport {
    init {
        // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
        System.setProperty("java.vm.name", "Dalvik")
    }

    fun startServer(): StubServer {
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                return StubServer.start(8099)
            } catch (e: java.io.UncheckedIOException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    /** The hub registrations that the stand-in server holds (id -> request with its Tags). */
    fun hubRegistrations(server: StubServer): Map<String, com.google.gson.JsonObject> {
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        return store.javaClass.getDeclaredField("hubRegs").apply { isAccessible = true }.get(store) as Map<String, com.google.gson.JsonObject>
    }

    val app: App get() = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as AppSingletonComponent
    val dataManager get() = component.dataManagerProvider.get() as AWEDataManager
    val localeManager get() = component.localeManagerProvider.get() as LocaleManager
    val accessTokenManager get() = component.accessTokenManagerProvider.get() as AWEAccessTokenManager

    /** Opens a screen of AWENavActivity as AWENavActivity.startNavActivity does. */
    fun openNav(navType: AWENavType): Activity =
        open(Intent(app, AWENavActivity::class.java).putExtra(AWENavActivity.EXTRA_NAV_TYPE, navType))

    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle(1.0) }
    }

    /** Runs the main looper for about the given time, until the activity starts another one or the condition holds. */
    fun settle(seconds: Double, from: Activity? = null, until: () -> Boolean = { false }): Intent? {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            from?.let { shadowOf(it).nextStartedActivity }?.let { return it }
        } while (!until() && System.currentTimeMillis() < end)
        return null
    }

    /** The message dialog (AWEBaseActivity.showMessageDialog) on the screen, if one is shown. */
    fun dialog(activity: Activity) =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("AWEMessageDialog")

    fun dialogTexts(activity: Activity): List<String> =
        dialog(activity)?.view?.let { views(it) }?.filter { it is TextView && it.text.isNotBlank() }
            ?.map { (it as TextView).text.toString().trim() } ?: emptyList()

    fun texts(activity: Activity): List<String> = views(activity.window.decorView)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
