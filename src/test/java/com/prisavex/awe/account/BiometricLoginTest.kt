package com.prisavex.awe.account

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/** Biometric login: the password screen's opt-in stores the login under the key store's key; the login screen's button unlocks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi", shadows = [BiometricLoginTest.FingerprintReader::class])
class BiometricLoginTest {
    companion object {
        init {
            AndroidKeyStoreProvider.install()
        }
    }

    /** The phone's fingerprint reader: a touch on the open prompt hands its crypto object back unlocked, as the device does. */
    @Implements(BiometricPrompt::class)
    class FingerprintReader : ShadowBiometricPrompt() {
        @Implementation
        override fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto), ClassParameter.from(Int::class.javaPrimitiveType, 2))
            touch = { executor.execute { callback.onAuthenticationSucceeded(result) } }
        }

        companion object { var touch: (() -> Unit)? = null }
    }

    @get:Rule val s = Screens()

    private fun touchPrompt() {
        assertTrue("no biometric prompt", s.until { FingerprintReader.touch != null })
        FingerprintReader.touch!!.invoke()
        FingerprintReader.touch = null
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
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        assertTrue((s.current as AWEBaseActivity).isSavedBiometric())

        s.tap("leftBtn")
        s.tap("settingBtn")
        s.await(AWESettingFragment::class.java)
        s.tap("enableBiometricSW")  // the setting turns biometric login off and on again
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
        assertEquals("10001", s.accessTokens.token())
    }
}
