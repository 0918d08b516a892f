/*
 * Test helper for the member screens: the stand-in servers, the app's main screen, a member logged in
 * through the app's own login screens, and the app's way of opening the other screens.
 */
package com.prisavex.awe.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEQRCodeScannerActivity
import com.prisavex.awe.utils.qrcode.camera.CameraSource
import com.prisavex.awe.utils.AWENavType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubserver.StubServer
import java.time.Duration

class MemberApp {
    companion object {
        const val EMAIL = "chan.taiman@example.com"
        const val PASSWORD = "Passw0rd!"
        const val MEMBER_CODE = "AWE000001"

        init {
            // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
            System.setProperty("java.vm.name", "Dalvik")
        }

        /** The phone connected to the venue's public Wi-Fi, with an address of that network (the Wi-Fi portal's seed session). */
        fun joinVenueWifi() {
            val info = ShadowWifiInfo.newInstance()
            shadowOf(info).setInetAddress(java.net.InetAddress.getByName("10.20.0.15"))
            shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        }

        /** Reads the QR code drawn in a bitmap. */
        fun decodeQR(bitmap: Bitmap): String {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        }

        /** A picture of the QR code of [text], as a poster or a phone's screen shows it. */
        fun qrImage(text: String): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            return Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
                for (x in 0 until 240) for (y in 0 until 240) setPixel(x, y, if (matrix[x, y]) 0xff000000.toInt() else -1)
            }
        }

        /** Opens the QR scanner from [from] as the app bar's scan button does, its camera seeing [picture]. */
        fun scan(from: Activity, picture: Bitmap): AWEQRCodeScannerActivity {
            shadowOf(from.application).grantPermissions(android.Manifest.permission.CAMERA)
            CameraSource.frameSourceFactory = { CameraSource.BitmapFrameSource(picture, from.application) }
            AWEQRCodeScannerActivity.goToQRCodeScanner(from as androidx.appcompat.app.AppCompatActivity)
            return next(from)
        }

        /** Taps the row (the nearest tappable view) that shows [text]. */
        fun tapRow(activity: Activity, text: String) {
            var v: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
            settle(0.5)
        }

        /** A finger swipes the row (its swipe layout) that holds [view] to the left, as the layout expects; returns the row. */
        fun swipeLeft(view: View): com.daimajia.swipe.SwipeLayout {
            var row = view
            while (row !is com.daimajia.swipe.SwipeLayout) row = row.parent as View
            val t = android.os.SystemClock.uptimeMillis()
            val y = row.height / 2f
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.width - 20f, y, 0))
            for (i in 1..10) row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, row.width - 20f - 30 * i, y, 0))
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, row.width - 320f, y, 0))
            return row
        }

        /** The texts that the user can see on an activity's screen. */
        fun texts(activity: Activity): List<String> = views(activity.window.decorView)
            .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /**
         * Runs the main looper (network replies arrive on it) for a while. Its clock keeps to real time, as on a
         * phone: run ahead, it would fire the app's delayed work (the coupon pass's 300 s refresh) many times a second.
         */
        fun settle(seconds: Double = 2.0) {
            val end = System.currentTimeMillis() + (seconds * 1000).toLong()
            do {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            } while (System.currentTimeMillis() < end)
        }

        /** Runs the main looper until [cond] holds (a busy machine may take longer than a phone). */
        fun waitFor(seconds: Double = 15.0, cond: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + (seconds * 1000).toLong()
            while (!cond() && System.currentTimeMillis() < end) settle(0.1)
            return cond()
        }

        /** Opens the activity that [from] has just started, as the system would. */
        fun <T : Activity> next(from: Activity): T {
            var intent: Intent? = shadowOf(from).nextStartedActivity
            val end = System.currentTimeMillis() + 10_000
            while (intent == null && System.currentTimeMillis() < end) {
                settle(0.1)
                intent = shadowOf(from).nextStartedActivity
            }
            intent ?: error("${from.javaClass.simpleName} started nothing")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<T>
            return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
        }
    }

    val server: StubServer = StubServer.start(8099)
    val main: AWEMainActivity = Robolectric.buildActivity(AWEMainActivity::class.java).setup().get().also { settle() }

    /**
     * Logs the seed member in through the app's login and password screens, then opens the My account tab,
     * which loads the member's profile (the other member screens read it).
     */
    fun logIn(email: String = EMAIL) {
        val login = open(AWENavType.LOGIN)
        login.findViewById<TextInputLayout>(R.id.emailTF).editText!!.setText(email)
        login.findViewById<View>(R.id.confirmBtn).performClick()
        settle()
        val password: AWENavActivity = next(login)
        password.findViewById<TextInputLayout>(R.id.passwordTF).editText!!.setText(PASSWORD)
        password.findViewById<View>(R.id.confirmBtn).performClick()
        settle()
        main.findViewById<View>(R.id.nav_my_profile).performClick()
        settle(3.0)
        // the login screens asked for a new main screen: this one stands for it, and its resume would clear the
        // app's guard against opening two screens at once (AWEBaseActivity.isOpened)
        while (shadowOf(main).nextStartedActivity != null) continue
        com.prisavex.awe.activity.base.AWEBaseActivity.isOpened = false
    }

    /** Opens a screen of the app's navigation activity as the app does. */
    fun open(navType: AWENavType, extraInfo: String? = null): AWENavActivity {
        AWENavActivity.startNavActivity(main, navType, extraInfo)
        return next(main)
    }

    fun stop() {
        CameraSource.frameSourceFactory = { CameraSource.DeviceCamera() }
        server.stop()
    }
}

/** The texts of the dialogs that an activity shows. */
fun dialogTexts(activity: androidx.fragment.app.FragmentActivity): List<String> =
    activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
        .mapNotNull { it.dialog?.window?.decorView ?: it.view }.flatMap { MemberApp.views(it) }
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

/** Taps a button of the dialog that an activity shows. */
fun tapDialog(activity: androidx.fragment.app.FragmentActivity, id: Int) {
    activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        .let { it.dialog?.findViewById<View>(id) ?: it.requireView().findViewById(id) }.performClick()
    MemberApp.settle()
}
