/*
 * The start command (README): runs the app in its host, Robolectric. It starts the stand-in servers,
 * launches the manifest's launcher activity with the real App, and after the start and after each step
 * saves a PNG of the screen (target/start/NN.png) and prints the screen's visible texts.
 * Steps (-Dsteps, separated by ";"): "tap:<text>", "tap:@id/<name>", "type:@id/<name>=<text>", "back", "wait:<seconds>",
 * "type:<text>" (into the screen's Compose text field, then the keyboard's search key), "drag:<dx>,<dy>" (a finger
 * drags the map by that many pixels),
 * "allow" (grants the permissions the screen last asked for, as a person tapping "Allow"),
 * "push:<title>|<body>|<link>" (a cloud message as FCM hands it on), "notification" (taps the newest one in the tray),
 * "camera:<text>" (the camera sees a QR code of the text), "wifi:<bssid>=<rssi>,..." (the phone's next Wi-Fi scan
 * hears these access points: the positioning stand-in places the member by them), "touch:<x>,<y>" (a finger taps the
 * screen at that point of its picture, for a control that shows no text).
 */
package com.prisavex.awe

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prisavex.awe.service.FirebaseService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class StartApp {
    companion object {
        init {
            // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
            System.setProperty("java.vm.name", "Dalvik")
            // The device's key store, which the biometric login keeps its key in (stubs/android/androidkeystore).
            androidkeystore.AndroidKeyStoreProvider.install()
        }
    }

    private val stack = ArrayList<Activity>()
    private var shot = 0
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        // Frames come on the looper's clock, as settle advances it: an endless animation (the turn-by-turn step
        // dots) would otherwise run frame after frame within one idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        phoneSensors()
        val server = StubServer.start(8099)
        try {
            val app = ApplicationProvider.getApplicationContext<App>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher activity")
            open(launch)
            report("start")
            for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
                run(step)
                report(step)
            }
        } finally {
            server.stop()
        }
    }

    private val current get() = stack.last()

    /**
     * The phone's sensors, high-accuracy location and Wi-Fi (a device, absent here), which positioning needs, and the
     * manifest's normal permissions, which a phone grants at install.
     */
    private fun phoneSensors() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE)
        val sensors = app.getSystemService(android.hardware.SensorManager::class.java)
        com.bramerel.positioning.positioning.PositioningTestSupport.ALL_SENSORS.forEach {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(it))
        }
        android.provider.Settings.Secure.putInt(app.contentResolver, android.provider.Settings.Secure.LOCATION_MODE,
            android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        app.getSystemService(android.net.wifi.WifiManager::class.java).isWifiEnabled = true
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(cls, intent).setup().get())
        settle(2.0)
    }

    /** Runs the main looper (network replies arrive on it) and follows started and finished activities. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            // the looper's clock follows real time, so delayed work (splash period, animations) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(current).nextStartedActivity
                ?: shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
            if (next?.component != null && next.component!!.packageName == current.packageName) {
                open(next)
                return
            }
            // another app's screen (a share, a browser) is not run here: what the app hands it is printed
            if (next != null) println("== hands to another app: ${next.action} ${next.data ?: next.getStringExtra(Intent.EXTRA_TEXT) ?: ""}")
            while (stack.size > 1 && current.isFinishing) stack.removeAt(stack.size - 1)
        } while (System.currentTimeMillis() < end)
    }

    private fun run(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> if (arg.startsWith("@id/")) byId(arg.removePrefix("@id/")).performClick() else tapText(arg)
            "type" -> if (!arg.startsWith("@id/")) typeCompose(arg) else {
                val (id, text) = arg.split("=", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                // a TextInputLayout's id types into its EditText
                byId(id.removePrefix("@id/")).let { (it as? TextInputLayout)?.editText ?: it as EditText }.setText(text)
            }
            "back" -> (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            "allow" -> {
                val asked = shadowOf(current).lastRequestedPermission ?: error("no permission asked on ${current.javaClass.simpleName}")
                shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(*asked.requestedPermissions)
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
            }
            // a cloud message as FCM hands it to the app's service: push:<title>|<body>|<link>
            "push" -> arg.split("|").let { p ->
                Robolectric.buildService(FirebaseService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
                    putString("gcm.n.e", "1"); putString("gcm.n.title", p[0]); putString("gcm.n.body", p.getOrNull(1)); putString("url", p.getOrNull(2))
                }))
            }
            // taps the newest notification in the tray
            "notification" -> shadowOf(shadowOf(current.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent)
                .savedIntent.let { open(it) }
            "wait" -> {}
            // the camera (a device) sees a QR code of the text from now on: the scanner's frames come from that picture
            "camera" -> com.prisavex.awe.member.MemberApp.qrImage(arg).let { picture ->
                com.prisavex.awe.utils.qrcode.camera.CameraSource.frameSourceFactory = {
                    com.prisavex.awe.utils.qrcode.camera.CameraSource.BitmapFrameSource(picture) }
            }
            "drag" -> arg.split(",").map { it.trim().toFloat() }.let { (dx, dy) ->
                com.prisavex.awe.ui.menu.VenueMap.drag(views(current.window.decorView).first { it is com.mapbox.mapboxsdk.maps.MapView }, dx, dy)
            }
            "touch" -> arg.split(",").map { it.trim().toFloat() }.let { (x, y) ->
                val t = android.os.SystemClock.uptimeMillis()
                current.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                current.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            }
            "wifi" -> {
                com.bramerel.positioning.positioning.PositioningTestSupport.setScan(*arg.split(",").flatMap { it.split("=").let { (b, r) -> listOf<Any>(b, r.toInt()) } }.toTypedArray())
                com.bramerel.positioning.positioning.PositioningTestSupport.scanArrives()
            }
            else -> error("unknown step $step")
        }
        settle(if (verb == "wait") arg.toDouble() else 2.0)
    }

    private fun byId(name: String): View {
        val id = current.resources.getIdentifier(name, "id", current.packageName)
        return current.window.decorView.findViewById(id) ?: error("no view @id/$name on ${current.javaClass.simpleName}")
    }

    private fun tapText(text: String) {
        views(current.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString().trim() == text }?.let {
            var v: View? = it
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: it).performClick()
            return
        }
        for (root in composeRoots()) {
            val node = nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
            } ?: continue
            var n: SemanticsNode? = node
            while (n != null && (n.config.getOrNull(SemanticsActions.OnClick) == null || SemanticsProperties.Disabled in n.config)) n = n.parent
            n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: error("\"$text\" is not clickable")
            return
        }
        error("no text \"$text\" on ${current.javaClass.simpleName}")
    }

    private fun typeCompose(text: String) = com.prisavex.awe.ui.menu.VenueMap.type(composeRoots().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: error("no text field on ${current.javaClass.simpleName}"), text)

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Compose lays out lazy lists when it draws, which the looper alone doesn't do here. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun composeRoots() = views(current.window.decorView).filterIsInstance<ViewRootForTest>().filter { it.view.isShown }
        .onEach { it.measureAndLayoutForTest() }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun report(step: String) {
        val decor = current.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(out, "%02d.png".format(shot++))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = views(decor).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() } +
            composeRoots().flatMap { r -> nodes(r.semanticsOwner.unmergedRootSemanticsNode).flatMap { n ->
                (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } } }
        println("== $step -> ${current.javaClass.simpleName}, ${file.path}")
        texts.filter { it.isNotBlank() }.forEach { println("   $it") }
    }
}
