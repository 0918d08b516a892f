package com.prisavex.awe.push

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.widget.CheckBox
import android.widget.EditText
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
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
        init { PushTestSupport }
    }

    private val server: StubServer = PushTestSupport.startServer()

    @Before
    fun loggedInWithABackCamera() {
        accessTokenManager.setToken("10001")
        // the host's camera: one back camera for CameraX to select
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(PushTestSupport.app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    @After
    fun stop() = server.stop()

    private fun fillForm(screen: Activity, first: String, last: String, card: String) {
        screen.findViewById<EditText>(R.id.firstNameET).setText(first)
        screen.findViewById<EditText>(R.id.lastNameET).setText(last)
        screen.findViewById<EditText>(R.id.octopusCardET).setText(card)
        screen.findViewById<CheckBox>(R.id.agreeTCCB).isChecked = true
        screen.findViewById<android.view.View>(R.id.confirmBtn).performClick()
    }

    /** Fills the form, then the scanner uploads both sides of the card; returns the result screen's type. */
    private fun verify(card: String): Pair<AWENavType, Activity> {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", card)
        val scan = shadowOf(form).nextStartedActivity
        assertEquals(AWEOctopusScannerActivity::class.java.name, scan.component!!.className)
        val scanner = open(scan) as AWEOctopusScannerActivity
        // the camera's last step: the card's front and back as one picture
        scanner.callVerifyAirportStaffAPI(Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888))
        val result = settle(10.0, scanner)
        assertNotNull("a result screen", result)
        @Suppress("DEPRECATION")
        val type = result!!.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE) as AWENavType
        return type to open(result)
    }

    @Test
    fun uploadedCardOpensTheSuccessScreen() {
        val (type, screen) = verify("87654321")
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_SUCCESS, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.verify_staff_success_title) in texts(screen))
    }

    @Test
    fun cardOfAnotherMemberOpensTheNoRecordScreen() {
        val (type, screen) = verify("12345678")
        assertEquals(AWENavType.VERIFY_AIRPORT_STAFF_NO_RECORD, type)
        assertTrue(texts(screen).toString(), screen.getString(R.string.title_airport_staff_verified_fail) in texts(screen))
    }

    @Test
    fun shortCardNumberIsRefusedBeforeScanning() {
        val form = openNav(AWENavType.VERIFY_AIRPORT_STAFF)
        fillForm(form, "Tai Man", "Chan", "12345")
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals(form.getString(R.string.error_msg_8_digits), form.findViewById<TextInputLayout>(R.id.octopusCardTF).error)
    }
}
