/*
 * Shared by the push, settings and airport-staff tests: the stand-in server on 8099 (waiting while another
 * build's run holds the port), the app's singletons, screens opened as the app opens them, the looper
 * driven while network replies arrive, and the camera seeing a staff card (also the start command's "card").
 */
package com.prisavex.awe.push

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.test.core.app.ApplicationProvider
import com.asiaworld.expo.R
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.text.Text
import com.prisavex.awe.App
import com.prisavex.awe.AppSingletonComponent
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEOctopusScannerActivity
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

    /**
     * The host's camera as CameraX reads it: one back camera with the output sizes of a small screen. No screen to
     * preview on: the scanner's live-viewport setting off, the analysis alone is bound.
     */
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
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_camera_live_viewport), false).commit()
    }

    /**
     * The camera sees a staff card in the scanner (the custom object model, a stand-in, finds it in every frame): its back
     * with [back]'s lines, then, once the card is turned ([turned] runs), its front with [number]; both pictures go up.
     */
    fun scanCard(scanner: AWEOctopusScannerActivity, back: List<String>, number: String, turned: () -> Unit = {}) {
        ObjectDetector.setObjectSource { listOf(DetectedObject(Rect(0, 0, 60, 40), 1, listOf(DetectedObject.Label("octopus", 0.9f, 0)))) }
        settle(20.0) { field(scanner, AWEOctopusScannerActivity::class.java, "analysisUseCase") != null }
        frame(scanner) // back: the card is found, the face check starts
        read(scanner, *back.toTypedArray()) // back: name and staff line read: the card flips
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        turned()
        frame(scanner) // the back's picture is kept; front: the card is found, the number check starts
        read(scanner, number) // front: the card number is read
        frame(scanner) // the front's picture is kept and both go up
    }

    /** A camera frame: CameraX here has a camera but no image stream, so frames are handed to the analyser the scanner bound. */
    private class Frame : ImageProxy {
        private val bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, 64, 40)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = android.graphics.PixelFormat.RGBA_8888
        override fun getHeight() = 40
        override fun getWidth() = 64
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf()
        override fun getImage() = null
        override fun toBitmap() = bitmap
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle() = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }

    private fun field(owner: Any, cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun frame(scanner: AWEOctopusScannerActivity) {
        val analysis = field(scanner, AWEOctopusScannerActivity::class.java, "analysisUseCase") as ImageAnalysis
        (field(analysis, ImageAnalysis::class.java, "mSubscribedAnalyzer") as ImageAnalysis.Analyzer).analyze(Frame())
        settle(0.5)
    }

    /**
     * Text as ML Kit's recogniser reports it. The served recogniser needs its native library
     * (mlkit_google_ocr_pipeline), which the JVM lacks, so the read text is handed to the scanner
     * through its processors' listener (OnModelChangedListener), as TextRecognitionProcessor does.
     */
    private fun read(scanner: AWEOctopusScannerActivity, vararg lines: String) {
        val all = lines.joinToString("\n")
        val textLines = lines.map { Text.Line(it, Rect(0, 0, 60, 8), emptyList<Point>(), "en", Matrix(), emptyList<Text.Element>(), 0f, 1f) }
        val text = Text(all, listOf(Text.TextBlock(all, Rect(0, 0, 60, 40), emptyList<Point>(), "en", Matrix(), textLines)))
        if (scanner.isTextCheckSuccess(text)) scanner.onModelChanged("Detection Success")
        settle(0.5)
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
