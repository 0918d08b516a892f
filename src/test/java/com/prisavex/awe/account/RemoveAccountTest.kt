/*
 * Walks a logged-in member through removing their account: settings, the remove-account screen,
 * the emailed one-time code, then the success screen. It checks that the login is dropped, that
 * the app returns to the main activity, and that the server no longer accepts the old password.
 */
package com.prisavex.awe.account

import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.menu.AWESettingFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountSuccessFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class RemoveAccountTest {
    /**
     * The rule starts the server before each test and stops it after it.
     */
    @get:Rule val s = Screens()

    @Test
    fun memberRemovesTheAccountWithTheEmailedCode() {
        s.logIn("chan.taiman@example.com", "Passw0rd!")
        s.tap("leftBtn")
        s.tap("settingBtn")
        s.await(AWESettingFragment::class.java)
        s.tap("removeAccountBtn")
        s.await(AWERemoveAccountFragment::class.java)
        s.tap("agreeTCCB")
        s.tap("confirmBtn")
        s.await(AWEVerificationFragment::class.java)
        // The code is read back from the server for the same e-mail, so it matches the one issued
        // for this removal.
        s.type("otp", Screens.otp(email = "chan.taiman@example.com"))
        s.tap("verifyBtn")
        s.await(AWERemoveAccountSuccessFragment::class.java)
        // Checked before confirmBtn is tapped, because the login must already be cleared while the
        // success screen shows.
        assertFalse(s.accessTokens.isLogin())
        s.tap("confirmBtn")
        assertTrue(s.until { s.current is AWEMainActivity })
        assertFalse(Screens.checkPassword("chan.taiman@example.com", "Passw0rd!"))
    }
}
