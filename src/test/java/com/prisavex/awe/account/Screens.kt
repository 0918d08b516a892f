/*
 * Drives the app's screens for the account tests as a person would: opens an activity from the
 * intent the app builds, follows the activities it starts and finishes as the phone does (ActivityStack), runs the main looper
 * (network replies from the stand-in server arrive on it), taps, types and reads what is shown.
 * As a test's rule, it runs the stand-in servers for each test.
 */
package com.prisavex.awe.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.App
import com.prisavex.awe.AppSingletonComponent
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWEWelcomeActivity
import com.prisavex.awe.ui.login.AWELoginFragment
import com.prisavex.awe.ui.login.AWEPasswordFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

class Screens : org.junit.rules.ExternalResource() {
    val app: App = ApplicationProvider.getApplicationContext()
    init { if (System.getProperty("screens.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out }
    private val component = app.generatedComponent() as AppSingletonComponent
    val data = component.dataManagerProvider.get() as AWEDataManager
    val accessTokens = component.accessTokenManagerProvider.get() as AWEAccessTokenManager
    private val activities = com.prisavex.awe.ActivityStack()
    val current: Activity get() = activities.top
    private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 760, android.graphics.Bitmap.Config.ARGB_8888))

    /** The app from its start (the launcher's activity), on to the welcome screen's "Log in / Sign up": the login landing. */
    fun openLoginLanding(): Screens {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        if (!until { current is AWEWelcomeActivity }) fail("no welcome screen: ${current.javaClass.simpleName}")
        tap("loginBtn")
        return this
    }

    /** Logs in from the landing with e-mail and password, as the member does, and waits for the main screen. */
    fun logIn(email: String, password: String): Screens {
        openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        tap("loginBtn")
        await(AWELoginFragment::class.java)
        type("emailTF", email)
        tap("confirmBtn")
        await(AWEPasswordFragment::class.java)
        type("passwordTF", password)
        tap("confirmBtn")
        if (!until { accessTokens.isLogin() && current is AWEMainActivity && data.contact != null }) fail("not logged in: ${texts()}")
        return this
    }

    fun open(intent: Intent) {
        activities.open(intent)
        looks()
    }

    // a person looks at a new screen before tapping: the app ignores a second start within 500 ms of a resume
    private fun looks() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Runs the looper for the given time, following started and finished activities. */
    fun settle(seconds: Double = 1.0) = until(seconds) { false }

    /** Runs the looper until the condition holds; false after the time is up. */
    fun until(seconds: Double = 10.0, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            current.window.decorView.draw(frame)  // animations (the drawer's slide) run as frames are drawn
            if (activities.follow()) looks()
            if (condition()) return true
        }
        return false
    }

    /** Waits until the fragment of that class is shown. */
    fun <T : Fragment> await(cls: Class<T>, seconds: Double = 10.0): T {
        if (!until(seconds) { shown(cls) != null }) fail("no ${cls.simpleName}; ${current.javaClass.simpleName} shows ${texts()}")
        return shown(cls)!!
    }

    /** Waits until the text is shown. */
    fun awaitText(text: String, seconds: Double = 10.0) {
        if (!until(seconds) { text in texts() }) fail("no \"$text\" on ${current.javaClass.simpleName}: ${texts()}")
    }

    fun <T : Fragment> shown(cls: Class<T>): T? =
        (current as? FragmentActivity)?.supportFragmentManager?.let { fragments(it) }
            ?.firstOrNull { cls.isInstance(it) && it.isResumed && it.view?.isShown == true }?.let { cls.cast(it) }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** A shown view with that id: in an open dialog first, then in the screen's innermost fragment. */
    fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().flatMap { views(it) }.lastOrNull { it.id == id && it.isShown }
            ?: error("no view @id/$name on ${current.javaClass.simpleName}: ${texts()}")
    }

    /** The screen's root view, then the root views of the dialogs shown over it. */
    private fun roots(): List<View> {
        val dialogs: List<Fragment> = (current as? FragmentActivity)?.supportFragmentManager?.let { fragments(it) } ?: emptyList()
        val shown: List<View> = dialogs.filterIsInstance<DialogFragment>().mapNotNull { d -> d.dialog?.takeIf { it.isShowing }?.window?.decorView }
        return listOf<View>(current.window.decorView) + shown
    }

    /** Types into an EditText or the field of a TextInputLayout. */
    fun type(name: String, text: String) {
        when (val v = view(name)) {
            is TextInputLayout -> v.editText!!.setText(text)
            is EditText -> v.setText(text)
            else -> error("@id/$name is no text field")
        }
    }

    fun tap(name: String) {
        view(name).performClick()
        settle(0.3)
    }

    fun tapText(text: String) {
        val v: View = roots().flatMap { views(it) }.reversed().firstOrNull { it is TextView && it.isShown && it.text.toString().trim() == text }
            ?: error("no text \"$text\" on ${current.javaClass.simpleName}: ${texts()}")
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: v).performClick()
        settle(0.3)
    }

    /** The error a field shows (TextInputLayout's error, or a TextView's text). */
    fun errorOf(name: String): String? = when (val v = view(name)) {
        is TextInputLayout -> v.error?.toString()
        is TextView -> v.text.toString()
        else -> null
    }

    fun texts(): List<String> = if (activities.isEmpty) emptyList() else
        roots().flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private lateinit var server: stubserver.StubServer

    /** The stand-in servers run for each test. */
    override fun before() { server = stubserver.StubServer.start(8099) }
    override fun after() { server.stop() }

    companion object {
        init {
            // Retrofit and OkHttp pick their Android platform (replies on the main looper) by the VM's name.
            System.setProperty("java.vm.name", "Dalvik")
        }

        /** A test-only helper of the stand-in server (/_stub/...): the reply's body, or null for 404. */
        fun stub(path: String): String? {
            val c = URL("http://127.0.0.1:8099/_stub/$path").openConnection() as HttpURLConnection
            return if (c.responseCode == 200) c.inputStream.bufferedReader().readText() else null
        }

        /** The one-time code the server has sent to that e-mail address or phone. */
        fun otp(email: String = "", areaCode: String = "", phone: String = ""): String =
            Regex("\"code\":\"(\\d+)\"").find(stub("otp?email=$email&areaCode=$areaCode&phone=$phone")!!)!!.groupValues[1]

        /** Whether the server takes that password for that member (User/CheckPassword). */
        fun checkPassword(email: String, password: String): Boolean {
            val c = URL("http://127.0.0.1:8099/api/User/CheckPassword").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("awe-app:awe-secret".toByteArray()))
            c.outputStream.use { it.write("{\"Email\":\"$email\",\"Password\":\"$password\"}".toByteArray()) }
            return c.inputStream.bufferedReader().readText().contains("\"response_code\":\"100\"")
        }
    }
}
