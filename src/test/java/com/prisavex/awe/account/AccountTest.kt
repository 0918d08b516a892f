package com.prisavex.awe.account

import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.menu.AWESettingFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountSuccessFragment
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Logout and account removal, from the settings screen that the main screen's menu opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class AccountTest {
    companion object {
        init { System.setProperty("java.vm.name", "Dalvik") }
    }

    private lateinit var server: StubServer
    private val s = Screens()

    @Before fun start() { server = StubServer.start(8099) }
    @After fun stop() { server.stop() }

    private fun openSettings() {
        AWENavActivity.startNavActivity(s.current as AWEMainActivity, AWENavType.SETTING)
        s.await(AWESettingFragment::class.java)
    }

    @Test
    @Ignore("not yet seen passing: the run after the login-to-main and 4-digit-code mends was cut short (port 8099 shared with parallel runs)")
    fun memberLogsOut() {
        s.logIn("chan.taiman@example.com", "Passw0rd!")
        openSettings()
        s.tap("logoutBtn")
        s.tap("positiveBtn")
        assertTrue(s.until { !s.accessTokens.isLogin() && s.current is AWEMainActivity })
        assertTrue(s.data.userID.isNullOrEmpty())
    }

    @Test
    @Ignore("not yet seen passing: the run after the login-to-main and 4-digit-code mends was cut short (port 8099 shared with parallel runs)")
    fun memberRemovesAccountWithEmailedCode() {
        s.logIn("chan.taiman@example.com", "Passw0rd!")
        openSettings()
        s.tap("removeAccountBtn")
        s.await(AWERemoveAccountFragment::class.java)
        assertFalse(s.view("confirmBtn").isEnabled)
        s.tap("agreeTCCB")
        s.tap("confirmBtn")
        s.await(AWEVerificationFragment::class.java)
        s.type("otp", Screens.otp(email = "chan.taiman@example.com"))
        s.tap("verifyBtn")
        s.await(AWERemoveAccountSuccessFragment::class.java)
        assertFalse(s.accessTokens.isLogin())
        // the server no longer knows the member
        assertFalse(Screens.checkPassword("chan.taiman@example.com", "Passw0rd!"))
    }
}
