/*
 * Drives the app's login flows in Robolectric through the Screens rule: password login and logout,
 * a reset with the emailed one-time code, a member without an app password sent to sign-up, and
 * the checks on the login and password forms. Each test starts from the login landing, and
 * openLogin is the shared way to AWELoginFragment. Expected field errors are read from the app's
 * string resources, so rewording those strings needs no change here, but switching which resource
 * a check uses does.
 */
package com.prisavex.awe.account

import com.prisavex.awe.ui.login.AWELoginFragment
import com.prisavex.awe.ui.login.AWEPasswordFragment
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.login.AWEWelcomeBackFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import com.prisavex.awe.ui.register.AWESetPasswordFragment
import com.prisavex.awe.ui.register.AWESignUpFragment
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.ui.menu.AWESettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class LoginTest {
    @get:Rule val s = Screens()

    /**
     * Each tap is followed by an await on the fragment class that should appear next.
     */
    private fun openLogin() {
        s.openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        s.tap("loginBtn")
        s.await(AWELoginFragment::class.java)
    }


    @Test
    fun passwordLoginReachesTheMainScreenAndLogoutEndsIt() {
        // logIn takes the test all the way to a logged-in state, so the rest checks the menu's
        // name and then logout.
        s.logIn("chan.taiman@example.com", "Passw0rd!")
        s.tap("leftBtn")
        // startsWith accepts any text after "Tai Man Chan".
        assertTrue(s.errorOf("userNameOnMenuTV")!!.startsWith("Tai Man Chan"))
        s.tap("settingBtn")
        s.await(AWESettingFragment::class.java)
        s.tap("logoutBtn")
        s.tapText("YES")
        // Logout lands on AWEMainActivity as a guest, so the cleared token and the screen are
        // polled together.
        assertTrue(s.until { !s.accessTokens.isLogin() && s.current is AWEMainActivity })
        s.tap("leftBtn")
        s.view("loginBtn")  // the guest's menu
    }

    @Test
    fun forgottenPasswordIsResetWithTheEmailedCodeAndLogsIn() {
        openLogin()
        s.type("emailTF", "chan.taiman@example.com")
        s.tap("confirmBtn")
        s.await(AWEPasswordFragment::class.java)
        s.tap("forgotPasswordBtn")
        s.await(AWEVerificationFragment::class.java)
        // Screens.otp supplies the code sent to this email, as the member would read it.
        s.type("otp", Screens.otp(email = "chan.taiman@example.com"))
        s.tap("verifyBtn")
        s.await(AWESetPasswordFragment::class.java)
        // "newpass12" fails the password rule while "Newpass12" passes it, the capital first
        // letter being their only difference, so the first confirm stays on the screen with the
        // invalid-password error.
        s.type("passwordTF", "newpass12")
        s.tap("confirmBtn")
        assertEquals(s.app.getString(com.asiaworld.expo.R.string.error_msg_invalid_password), s.errorOf("passwordTF"))
        s.type("passwordTF", "Newpass12")
        // "Newpass21" differs from "Newpass12", so the mismatch error goes on the confirm field,
        // not the password field.
        s.type("confirmPasswordTF", "Newpass21")
        s.tap("confirmBtn")
        assertEquals(s.app.getString(com.asiaworld.expo.R.string.error_msg_password_not_matched), s.errorOf("confirmPasswordTF"))
        s.type("confirmPasswordTF", "Newpass12")
        s.tap("confirmBtn")
        assertTrue(s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity })
        // Confirms that the new password took effect on the account, not only that the app logged
        // in.
        assertTrue(Screens.checkPassword("chan.taiman@example.com", "Newpass12"))
    }

    @Test
    fun memberWithoutAppPasswordIsWelcomedBackAndSentToSignUp() {
        openLogin()
        s.type("emailTF", "lee.ka@example.com")
        s.tap("confirmBtn")
        // This member has no app password, so the email step leads to the welcome-back screen,
        // which greets them by name, instead of the password screen.
        s.await(AWEWelcomeBackFragment::class.java)
        assertTrue(s.texts().any { it.contains("Ka Ho") })
        s.tap("confirmBtn")
        s.await(AWESignUpFragment::class.java)
    }


    @Test
    fun loginFormChecksItsFields() {
        openLogin()
        s.tap("confirmBtn")
        // An empty email gives the empty-login error; "chan.taiman@" has no domain and gives the
        // invalid-email error.
        assertEquals(s.app.getString(com.asiaworld.expo.R.string.error_msg_empty_login), s.errorOf("emailTF"))
        s.type("emailTF", "chan.taiman@")
        s.tap("confirmBtn")
        assertEquals(s.app.getString(com.asiaworld.expo.R.string.error_msg_invalid_email), s.errorOf("emailTF"))
        // an unknown phone number is the server's word
        s.type("mobileCodeTF", "+852")
        s.type("mobilePhoneTF", "12")
        s.tap("confirmBtn")
        // The phone error is matched by its shown text and awaited, because it only arrives with
        // the reply.
        s.awaitText("Invalid phone number.")
    }

    @Test
    fun wrongPasswordIsRefused() {
        openLogin()
        s.type("emailTF", "chan.taiman@example.com")
        s.tap("confirmBtn")
        s.await(AWEPasswordFragment::class.java)
        s.tap("confirmBtn")
        // An empty password is refused on the form before any login attempt.
        assertEquals(s.app.getString(com.asiaworld.expo.R.string.error_msg_empty), s.errorOf("passwordTF"))
        s.type("passwordTF", "Wrong1234")
        s.tap("confirmBtn")
        // The incorrect-password error arrives only after the reply, so it is polled; the member
        // must still be logged out afterwards.
        assertTrue(s.until { s.errorOf("passwordTF") == s.app.getString(com.asiaworld.expo.R.string.error_msg_incorrect_password) })
        assertTrue(!s.accessTokens.isLogin())
    }
}
