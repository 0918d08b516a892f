/*
 * Covers the Wi-Fi screen opened from the main screen. A logged-in member on the venue Wi-Fi gets
 * the extend-success dialog, and one who has not joined gets the failure dialog. A guest sees the
 * login prompt instead of the button. Each test builds its own MemberApp and stops it afterwards.
 */
package com.prisavex.awe.member

import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWEWifiActivity
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiTest {
    private val m = MemberApp()

    @After
    fun stop() = m.stop()

    @Test
    fun memberExtendsTheWifiSessionOfThisDevice() {
        // Joining has to come before the tap: unknownAddressIsRefused runs the same flow without
        // this line and ends in the failure dialog.
        MemberApp.joinVenueWifi()
        m.logIn()
        AWEWifiActivity.goToWifi(m.main)
        val screen: AWEWifiActivity = next(m.main)
        screen.findViewById<android.view.View>(R.id.freeWifiBtn).performClick()
        assertTrue(waitFor { dialogTexts(screen).contains(screen.getString(R.string.msg_extend_wifi_success)) })
    }

    @Test
    fun unknownAddressIsRefused() {
        m.logIn()
        AWEWifiActivity.goToWifi(m.main)
        val screen: AWEWifiActivity = next(m.main)
        screen.findViewById<android.view.View>(R.id.freeWifiBtn).performClick()
        assertTrue(waitFor { dialogTexts(screen).contains(screen.getString(R.string.error_msg_extend_wifi_fail)) })
    }

    @Test
    fun guestIsAskedToLogInFirst() {
        // There is no logIn here, so the screen opens for a guest.
        AWEWifiActivity.goToWifi(m.main)
        val screen: AWEWifiActivity = next(m.main)
        assertTrue(screen.findViewById<android.view.View>(R.id.noLoginCL).isShown)
        assertFalse(screen.findViewById<android.view.View>(R.id.freeWifiBtn).isShown)
    }
}
