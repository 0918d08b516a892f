package com.prisavex.awe.push

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.text.Text
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEOctopusScannerActivity
import com.prisavex.awe.push.PushTestSupport.accessTokenManager
import com.prisavex.awe.push.PushTestSupport.open
import com.prisavex.awe.push.PushTestSupport.openNav
import com.prisavex.awe.push.PushTestSupport.settle
import com.prisavex.awe.push.PushTestSupport.texts
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper.getMainLooper
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VerifyAirportStaffTest {
    companion object {
        init { PushTestSupport }
    }

    private val server: StubServer = PushTestSupport.startServer()

    @Before
    fun loggedInWithABackCamera() {
        accessTokenManager.setToken("10001")
        PushTestSupport.addBackCamera()
    }

    @After
    fun stop() {
        ObjectDetector.setObjectSource(null)
        server.stop()
    }

    private fun fillForm(screen: Activity, first: String, last: String, card: String) {
        screen.findViewById<EditText>(R.id.firstNameET).setText(first)
        screen.findViewById<EditText>(R.id.lastNameET).setText(last)
        screen.findViewById<EditText>(R.id.octopusCardET).setText(card)
        screen.findViewById<CheckBox>(R.id.agreeTCCB).isChecked = true
        screen.findViewById<android.view.View>(R.id.confirmBtn).performClick()
    }

    /** Fills the form, lets the scanner's last step run, and returns the result screen's type and the screen. */
    private fun verify(card: String, scan: (AWEOctopusScannerActivity) -> Unit): Pair<AWENavType, Activity> {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", card)
        val next = shadowOf(form).nextStartedActivity
        assertEquals(AWEOctopusScannerActivity::class.java.name, next.component!!.className)
        val scanner = open(next) as AWEOctopusScannerActivity
        scan(scanner)
        var result = settle(10.0, scanner)
        // only the navigation screen that the reply opens counts; the scanner may start others first
        while (result != null && result.component?.className != AWENavActivity::class.java.name) result = settle(10.0, scanner)
        assertNotNull("a result screen", result)
        @Suppress("DEPRECATION")
        val type = result!!.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE) as AWENavType
        return type to open(result)
    }

    /** The camera's last step: the card's front and back as one picture. */
    private val picture get() = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888)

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

    @Test
    fun scannedStaffCardIsUploadedAndOpensTheSuccessScreen() {
        // the custom object model (a stand-in) finds the card in every frame
        ObjectDetector.setObjectSource { listOf(DetectedObject(Rect(0, 0, 60, 40), 1, listOf(DetectedObject.Label("octopus", 0.9f, 0)))) }
        // no screen to preview on: the scanner's live-viewport setting off, the analysis alone is bound
        PreferenceManager.getDefaultSharedPreferences(PushTestSupport.app).edit()
            .putBoolean(PushTestSupport.app.getString(R.string.pref_key_camera_live_viewport), false).commit()
        val (type, screen) = verify("87654321") { scanner ->
            settle(20.0) { runCatching { field(scanner, AWEOctopusScannerActivity::class.java, "analysisUseCase") }.getOrNull() != null }
            frame(scanner) // back: the card is found, the face check starts
            read(scanner, "CHAN TAI MAN", "Airport Staff") // back: name and staff line read: the card flips
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertEquals(scanner.getString(R.string.title_scan_front_octopus), scanner.findViewById<android.widget.TextView>(R.id.scanOctopusTitle).text.toString())
            frame(scanner) // the back's picture is kept; front: the card is found, the number check starts
            read(scanner, "87654321") // front: the card number is read
            frame(scanner) // the front's picture is kept and both go up
        }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_SUCCESS, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.verify_staff_success_title) in texts(screen))
    }

    @Test
    fun cardOfAnotherMemberOpensTheNoRecordScreen() {
        val (type, screen) = verify("12345678") { it.callVerifyAirportStaffAPI(picture) }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_NO_RECORD, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.msg_airport_staff_verified_fail) in texts(screen))
    }

    @Test
    fun uploadWithoutAPictureOpensTheNotMatchScreen() {
        val (type, screen) = verify("87654321") { it.callVerifyAirportStaffAPI(null) }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_NOT_MATCH, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.msg_airport_staff_not_match) in texts(screen))
    }

    @Test
    fun shortCardNumberIsRefusedBeforeScanning() {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", "12345")
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals(form.getString(R.string.error_msg_8_digits), form.findViewById<TextInputLayout>(R.id.octopusCardTF).error)
    }
}
