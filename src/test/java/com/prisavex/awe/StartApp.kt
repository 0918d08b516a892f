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
 * screen at that point of its picture, for a control that shows no text), "captcha:@id/<field>" (types the text of the
 * captcha picture shown), "code:@id/<field>" (types the last one-time code that the stand-in sent), "card:<lines on
 * the back, separated by ",">|<card number on the front>" (the scanner's camera sees a staff card), "swipe:<text>" (a
 * finger swipes the row showing the text to the left), "link:<uri>" (another app opens the link), "fingerprint" (the
 * member touches the phone's fingerprint reader: the biometric prompt that is open succeeds).
 * The activities run as on a phone (ActivityStack): the screen below pauses and stops when another opens over it, and
 * restarts, takes the result it asked for and resumes when that one finishes; a permission dialog pauses its screen.
 * The windows open over the screen (dialogs, bottom sheets, pop-ups) are drawn and printed too, topmost last, and
 * "tap" and "back" reach the topmost first; a tap on a disabled control does nothing; each WebView prints the address
 * it was last asked to load.
 */
package com.prisavex.awe

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prisavex.awe.service.FirebaseService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.webkit.WebView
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
@Config(qualifiers = "w360dp-h760dp-mdpi", shadows = [com.prisavex.awe.account.FingerprintReader::class])
class StartApp {
    companion object {
        init {
            // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
            System.setProperty("java.vm.name", "Dalvik")
            // The device's key store, which the biometric login keeps its key in (stubs/android/androidkeystore).
            androidkeystore.AndroidKeyStoreProvider.install()
        }
    }

    // another app's screen (a share, a browser) is not run here: what the app hands it is printed
    private val activities = ActivityStack { println("== hands to another app: ${it.action} ${it.data ?: it.getStringExtra(Intent.EXTRA_TEXT) ?: ""}") }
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

    private val current get() = activities.top

    /**
     * The phone's sensors, high-accuracy location and Wi-Fi (a device, absent here), which positioning needs, connected to
     * the venue's public Wi-Fi (the Wi-Fi screen extends this phone's session), its back
     * camera (the staff card's scanner binds it), and the manifest's normal permissions, which a phone grants at install.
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
        com.prisavex.awe.member.MemberApp.joinVenueWifi()
        com.prisavex.awe.push.PushTestSupport.addBackCamera()
    }

    private fun open(intent: Intent) {
        activities.open(intent)
        settle(2.0)
    }

    /** Runs the main looper (network replies arrive on it) and follows started and finished activities. */
    private fun settle(seconds: Double) {
        var end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            // the looper's clock follows real time, so delayed work (splash period, animations) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // a new screen gets its time to load
            if (activities.follow()) end = maxOf(end, System.currentTimeMillis() + 2000)
        } while (System.currentTimeMillis() < end)
    }

    private fun run(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> if (arg.startsWith("@id/")) click(byId(arg.removePrefix("@id/")), arg) else tapText(arg)
            "type" -> if (!arg.startsWith("@id/")) typeCompose(arg) else arg.split("=", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
            // what the person reads: the captcha picture shown, the code that the venue texted or e-mailed
            "captcha", "code" -> type(arg, Regex("\"(?:text|code)\":\"(\\w+)\"").find(
                com.prisavex.awe.account.Screens.stub(if (verb == "code") "otp" else "captcha") ?: error("no $verb sent"))!!.groupValues[1])
            // a dialog or pop-up over the screen takes the back key first
            "back" -> roots().last().let { top ->
                if (top === current.window.decorView) (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            }
            "allow" -> activities.allow()
            "fingerprint" -> com.prisavex.awe.account.FingerprintReader.touch() ?: println("== no fingerprint prompt is open")
            // a cloud message as FCM hands it to the app's service: push:<title>|<body>|<link>
            "push" -> arg.split("|").let { p ->
                Robolectric.buildService(FirebaseService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
                    putString("gcm.n.e", "1"); putString("gcm.n.title", p[0]); putString("gcm.n.body", p.getOrNull(1)); putString("url", p.getOrNull(2))
                }))
            }
            // taps the newest notification in the tray
            "notification" -> shadowOf(shadowOf(current.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent)
                .savedIntent.let { activities.open(it) }
            "wait" -> {}
            // the camera (a device) sees a QR code of the text from now on: the scanner's frames come from that picture
            "camera" -> com.prisavex.awe.member.MemberApp.qrImage(arg).let { picture ->
                com.prisavex.awe.utils.qrcode.camera.CameraSource.frameSourceFactory = {
                    com.prisavex.awe.utils.qrcode.camera.CameraSource.BitmapFrameSource(picture, ApplicationProvider.getApplicationContext()) }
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
            // the staff card: card:<back's lines, separated by ",">|<card number on the front>
            "card" -> arg.split("|").let { (back, front) ->
                com.prisavex.awe.push.PushTestSupport.scanCard(current as com.prisavex.awe.activity.AWEOctopusScannerActivity, back.split(","), front)
            }
            "swipe" -> com.prisavex.awe.member.MemberApp.swipeLeft(shownText(arg) ?: error("no text \"$arg\" on ${current.javaClass.simpleName}"))
            // another app opens the link: a VIEW intent that the manifest's filters route
            "link" -> Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE).let { intent ->
                val to = current.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no activity takes $arg")
                activities.open(intent.setClassName(to.packageName, to.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            "wifi" -> {
                com.bramerel.positioning.positioning.PositioningTestSupport.setScan(*arg.split(",").flatMap { it.split("=").let { (b, r) -> listOf<Any>(b, r.toInt()) } }.toTypedArray())
                com.bramerel.positioning.positioning.PositioningTestSupport.scanArrives()
            }
            else -> error("unknown step $step")
        }
        settle(if (verb == "wait") arg.toDouble() else 2.0)
    }

    /** The shown view with that id, in the topmost window that has one. */
    private fun byId(name: String): View {
        val id = current.resources.getIdentifier(name, "id", current.packageName)
        return roots().reversed().firstNotNullOfOrNull { r -> views(r).lastOrNull { it.id == id && it.isShown } }
            ?: current.window.decorView.findViewById(id) ?: error("no view @id/$name on ${current.javaClass.simpleName}")
    }

    // a TextInputLayout's id types into its EditText
    private fun type(id: String, text: String) =
        byId(id.removePrefix("@id/")).let { (it as? TextInputLayout)?.editText ?: it as EditText }.setText(text)

    /** As on a phone, a disabled control, or one inside a disabled parent, takes no tap. */
    private fun click(v: View, what: String) {
        if (generateSequence(v) { it.parent as? View }.all { it.isEnabled }) v.performClick() else println("== \"$what\" is disabled")
    }

    private fun shownText(text: String) =
        roots().reversed().firstNotNullOfOrNull { r -> views(r).firstOrNull { it is TextView && it.isShown && it.text.toString().trim() == text } }

    private fun tapText(text: String) {
        shownText(text)?.let {
            var v: View? = it
            while (v != null && !v.isClickable) v = v.parent as? View
            click(v ?: it, text)
            return
        }
        for (root in composeRoots().reversed()) {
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
    private fun composeRoots(roots: List<View> = roots()) = roots.flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .filter { it.view.isShown }.onEach { it.measureAndLayoutForTest() }

    /**
     * The screen's window, then the windows open over it (dialogs, bottom sheets, pop-ups: those the activity or one of
     * them opened), topmost last, as the window manager holds them.
     */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val all = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        val shown = arrayListOf(current.window.decorView)
        for (v in all.drop(all.indexOf(shown[0]) + 1)) {
            val token = (v.layoutParams as? WindowManager.LayoutParams)?.token
            if (v.visibility == View.VISIBLE && (token == current.window.attributes.token || shown.any { it.windowToken == token })) shown.add(v)
        }
        return shown
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun report(step: String) {
        val decor = current.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val screen = Rect(0, 0, bitmap.width, bitmap.height)
        val roots = roots()
        println("== $step -> ${current.javaClass.simpleName}, ${File(out, "%02d.png".format(shot)).path}")
        for (root in roots) {
            // a window over the screen: dimmed behind, placed by its gravity and offset as the window manager does
            val lp = root.layoutParams as WindowManager.LayoutParams
            if (root !== decor) println("   -- over it, a ${if (lp.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) "dialog" else "pop-up"}:")
            if (root !== decor && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect().also { Gravity.apply(lp.gravity, root.width, root.height, screen, lp.x, lp.y, it, View.LAYOUT_DIRECTION_LTR) }
            canvas.save()
            if (root !== decor) canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
            val texts = views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() } +
                composeRoots(listOf(root)).flatMap { r -> nodes(r.semanticsOwner.unmergedRootSemanticsNode).flatMap { n ->
                    (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } } }
            texts.filter { it.isNotBlank() }.forEach { println("   $it") }
            // Robolectric's WebView draws nothing: the page it was asked for stands for it
            views(root).filterIsInstance<WebView>().filter { it.isShown }.forEach { println("== web page: ${shadowOf(it).lastLoadedUrl}") }
        }
        FileOutputStream(File(out, "%02d.png".format(shot++))).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
