/*
 * Runs one member's journey through biometric login: opting in on the password screen, a
 * fingerprint touch, turning the setting off and on, logging out, then logging in again through
 * the login screen's fingerprint button. FingerprintReader, installed as the BiometricPrompt
 * shadow, holds the pending prompt until touchPrompt completes it. The companion installs the key
 * store provider before any test runs. Each check that waits on a login or logout polls with until
 * rather than asserting at once.
 */
package com.prisavex.awe.account

import androidkeystore.AndroidKeyStoreProvider
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.ui.login.AWELoginFragment
import com.prisavex.awe.ui.login.AWEPasswordFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import com.prisavex.awe.ui.menu.AWESettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Biometric login: the password screen's opt-in stores the login under the key store's key; the login screen's button unlocks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi", shadows = [FingerprintReader::class])
class BiometricLoginTest {
    companion object {
        init {
            // A companion's init runs when the class is loaded, so the provider is in place before
            // the key store is first asked for a key.
            AndroidKeyStoreProvider.install()
        }
    }

    @get:Rule val s = Screens()

    private fun touchPrompt() {
        // FingerprintReader.touch returns null and does nothing when no prompt is open, so the
        // login would never finish; this assertion fails first with a clear message instead.
        assertTrue("no biometric prompt", s.until { FingerprintReader.isPromptOpen })
        FingerprintReader.touch()
    }

    @Test
    fun memberTurnsOnBiometricLoginAndLogsInWithAFingerprint() {
        s.openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        s.tap("loginBtn")
        s.await(AWELoginFragment::class.java)
        s.type("emailTF", "chan.taiman@example.com")
        s.tap("confirmBtn")
        s.await(AWEPasswordFragment::class.java)
        s.tap("activateTouchCB")
        s.type("passwordTF", "Passw0rd!")
        s.tap("confirmBtn")
        touchPrompt()
        // Both conditions are polled, since the login finishes only after the touch and the
        // activity switch follow.
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        assertTrue((s.current as AWEBaseActivity).isSavedBiometric())

        s.tap("leftBtn")
        s.tap("settingBtn")
        s.await(AWESettingFragment::class.java)
        s.tap("enableBiometricSW")  // the setting turns biometric login off and on again
        // Checked straight after each tap with no wait, so the switch has to update the saved
        // state synchronously.
        assertFalse((s.current as AWEBaseActivity).isSavedBiometric())
        s.tap("enableBiometricSW")
        assertTrue((s.current as AWEBaseActivity).isSavedBiometric())
        s.tap("logoutBtn")
        s.tapText("YES")
        assertTrue(s.until { !s.accessTokens.isLogin() && s.current is AWEMainActivity })
        s.tap("leftBtn")
        s.tap("loginBtn")
        s.await(AWELoginFragment::class.java)
        s.tap("loginBtn")   // the login screen's fingerprint button
        touchPrompt()
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        // The restored session must carry the same account's token, "10001", not merely some
        // login.
        assertEquals("10001", s.accessTokens.token())
    }
}
