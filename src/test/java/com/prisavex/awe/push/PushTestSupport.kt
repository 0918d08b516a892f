/*
 * Shared by the push, settings and airport-staff tests: the stand-in server on 8099 (waiting while another
 * build's run holds the port), the app's singletons, screens opened as the app opens them, and the looper
 * driven while network replies arrive.
 */
package com.prisavex.awe.push

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.prisavex.awe.App
import com.prisavex.awe.AppSingletonComponent
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.utils.AWENavType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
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
    val sharedPreferences get() = component.sharedPreferencesManagerProvider.get() as SharedPreferencesManager

    /** The host's camera as CameraX reads it: one back camera with the output sizes of a small screen. */
    fun addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val map = StreamConfigurationMapBuilder.newBuilder()
        for (size in listOf(Size(640, 480), Size(320, 240))) {
            // PRIVATE (preview), YUV_420_888 (analysis) and BLOB (still) in the map's own format codes
            map.addOutputSize(0x22, size).addOutputSize(0x23, size).addOutputSize(0x21, size)
        }
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
        }
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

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
