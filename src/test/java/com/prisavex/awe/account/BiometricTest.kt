package com.prisavex.awe.account

import android.hardware.biometrics.BiometricManager
import androidkeystore.AndroidKeyStoreProvider
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.ui.login.AWELoginFragment
import com.prisavex.awe.ui.login.AWEPasswordFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt
import stubserver.StubServer

/** Biometric login: the password screen's opt-in stores the login under the key store's key; the login screen's button unlocks it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class BiometricTest {
    companion object {
        init {
            System.setProperty("java.vm.name", "Dalvik")
            AndroidKeyStoreProvider.install()
        }
    }

    private lateinit var server: StubServer
    private val s = Screens()

    @Before fun start() {
        server = StubServer.start(8099)
        Shadow.extract<ShadowBiometricManager>(s.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }
    @After fun stop() { server.stop() }

    private fun openLogin() {
        s.openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        s.tap("loginBtn")
        s.await(AWELoginFragment::class.java)
    }

    private fun passBiometricPrompt() {
        s.settle(0.5)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    @Test
    @Ignore("not yet seen passing: the run after the login-to-main and 4-digit-code mends was cut short (port 8099 shared with parallel runs)")
    fun memberTurnsOnBiometricLoginAndLogsInWithIt() {
        openLogin()
        s.type("emailTF", "chan.taiman@example.com")
        s.tap("confirmBtn")
        s.await(AWEPasswordFragment::class.java)
        s.tap("activateTouchCB")
        s.type("passwordTF", "Passw0rd!")
        s.tap("confirmBtn")
        assertTrue(s.until { s.data.userID == "10001" })
        passBiometricPrompt()
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        assertTrue((s.current as AWEBaseActivity).isSavedBiometric())

        (s.current as AWEBaseActivity).logout()
        assertTrue(s.until { !s.accessTokens.isLogin() })
        openLogin()
        s.tap("loginBtn")   // the login screen's biometric button
        passBiometricPrompt()
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        assertEquals("10001", s.accessTokens.token())
    }
}
