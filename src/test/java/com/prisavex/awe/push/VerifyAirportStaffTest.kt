/*
 * Robolectric tests for the airport-staff verification flow, from the form to the result screen.
 * verify fills and confirms the form, checks that the scanner activity is started and opens it,
 * then runs the test's scan step on it. It then settles until a navigation intent appears and
 * returns that intent's navigation type together with the opened result activity. Every test
 * starts with a token and a back camera set. Afterwards the object source is cleared and this
 * instance's server is stopped.
 */
package com.prisavex.awe.push

import android.app.Activity
import android.graphics.Bitmap
import android.widget.CheckBox
import android.widget.EditText
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.google.mlkit.vision.objects.ObjectDetector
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class VerifyAirportStaffTest {
    companion object {
        /**
         * Touching the PushTestSupport object here runs its initializer once, when the class
         * loads, before any instance field such as the server is built.
         */
        init { PushTestSupport }
    }

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server from
     * startServer, and stop() ends it.
     */
    private val server: StubServer = PushTestSupport.startServer()

    @Before
    fun loggedInWithABackCamera() {
        // Runs before every test, so each flow starts with this access token set and a back camera
        // added for the scanner.
        accessTokenManager.setToken("10001")
        PushTestSupport.addBackCamera()
    }

    @After
    fun stop() {
        // Clears any object source a test set, so the next test's detector starts with none.
        ObjectDetector.setObjectSource(null)
        server.stop()
    }

    private fun fillForm(screen: Activity, first: String, last: String, card: String) {
        screen.findViewById<EditText>(R.id.firstNameET).setText(first)
        screen.findViewById<EditText>(R.id.lastNameET).setText(last)
        screen.findViewById<EditText>(R.id.octopusCardET).setText(card)
        // fillForm always ticks the terms box and presses confirm, so tests differ only in the
        // names and the card number.
        screen.findViewById<CheckBox>(R.id.agreeTCCB).isChecked = true
        screen.findViewById<android.view.View>(R.id.confirmBtn).performClick()
    }

    /** Fills the form, lets the scanner's last step run, and returns the result screen's type and the screen. */
    private fun verify(card: String, scan: (AWEOctopusScannerActivity) -> Unit): Pair<AWENavType, Activity> {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", card)
        val next = shadowOf(form).nextStartedActivity
        // The confirm tap must start the scanner directly; any other started screen fails the test
        // here.
        assertEquals(AWEOctopusScannerActivity::class.java.name, next.component!!.className)
        val scanner = open(next) as AWEOctopusScannerActivity
        scan(scanner)
        var result = settle(10.0, scanner)
        // only the navigation screen that the reply opens counts; the scanner may start others first
        while (result != null && result.component?.className != AWENavActivity::class.java.name) result = settle(10.0, scanner)
        // When settle returns null, the loop ends and this assertion fails, so a reply that opens
        // no navigation screen fails the test.
        assertNotNull("a result screen", result)
        @Suppress("DEPRECATION")
        val type = result!!.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE) as AWENavType
        return type to open(result)
    }

    /** The camera's last step: the card's front and back as one picture. */
    private val picture get() = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888)

    @Test
    fun scannedStaffCardIsUploadedAndOpensTheSuccessScreen() {
        val (type, screen) = verify("87654321") { scanner ->
            PushTestSupport.scanCard(scanner, listOf("CHAN TAI MAN", "Airport Staff"), "87654321") {
                // This block, handed to scanCard, checks that the scanner's title shows the
                // front-of-card prompt.
                assertEquals(scanner.getString(R.string.title_scan_front_octopus), scanner.findViewById<android.widget.TextView>(R.id.scanOctopusTitle).text.toString())
            }
        }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_SUCCESS, type)
        // The assertion's message is the list of screen texts, so a failure shows what the screen
        // held.
        assertTrue(texts(screen).toString(), screen.getString(R.string.verify_staff_success_title) in texts(screen))
    }

    @Test
    fun cardOfAnotherMemberOpensTheNoRecordScreen() {
        // Calls the upload directly with a blank 64 by 80 bitmap, skipping the camera; card
        // 12345678 must lead to the no-record screen.
        val (type, screen) = verify("12345678") { it.callVerifyAirportStaffAPI(picture) }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_NO_RECORD, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.msg_airport_staff_verified_fail) in texts(screen))
    }

    @Test
    fun uploadWithoutAPictureOpensTheNotMatchScreen() {
        // A null picture with the same card number as the success case must lead to the not-match
        // screen.
        val (type, screen) = verify("87654321") { it.callVerifyAirportStaffAPI(null) }
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_NOT_MATCH, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.msg_airport_staff_not_match) in texts(screen))
    }

    @Test
    fun shortCardNumberIsRefusedBeforeScanning() {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", "12345")
        // Five digits fail the form's length check, so no activity is started and the scanner
        // never opens.
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals(form.getString(R.string.error_msg_8_digits), form.findViewById<TextInputLayout>(R.id.octopusCardTF).error)
    }
}
