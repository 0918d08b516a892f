/*
 * Drives sign-up with a phone number through the captcha, the one-time code and the registration
 * form until the new member is logged in, and checks the form's field errors. The captcha text and
 * the code are read from the server's helper endpoints for the phone that was typed. The field
 * takes "+852", but the queries use "852" without the plus sign. If nothing is found, the `!!`
 * fails the test.
 */
package com.prisavex.awe.account

import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import com.prisavex.awe.ui.register.AWECaptchaCodeFragment
import com.prisavex.awe.ui.register.AWERegisterFormFragment
import com.prisavex.awe.ui.register.AWESignUpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class SignUpTest {
    @get:Rule val s = Screens()

    /** From the landing's sign-up, with a phone number, to the captcha screen. */
    private fun openCaptcha() {
        s.openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        s.tap("registerBtn")
        s.await(AWESignUpFragment::class.java)
        s.type("mobileCodeTF", "+852")
        s.type("mobilePhoneTF", "95551234")
        s.tap("confirmBtn")
        s.await(AWECaptchaCodeFragment::class.java)
    }

    @Test
    fun newMemberSignsUpWithPhoneCaptchaAndCodeAndIsLoggedIn() {
        openCaptcha()
        // The regex takes the digits of the captcha's text field from the server's record for this
        // phone.
        s.type("captchaCodeTF", Regex("\"text\":\"(\\d+)\"").find(Screens.stub("captcha?areaCode=852&phone=95551234")!!)!!.groupValues[1])
        s.tap("confirmBtn")
        s.await(AWEVerificationFragment::class.java)
        s.type("otp", Screens.otp(areaCode = "852", phone = "95551234"))
        s.tap("verifyBtn")
        s.await(AWERegisterFormFragment::class.java)
        s.type("firstNameTF", "Siu Ming")
        s.type("lastNameTF", "Ho")
        s.tap("maleRB")
        s.type("dateOfBirthTF", "Mar")
        s.type("yearOfBirthTF", "1990")
        s.type("emailTF", "ho.siuming@example.com")
        s.type("passwordTF", "Newpass1")
        s.type("confirmPasswordTF", "Newpass1")
        s.tap("agreeTCCB")
        s.tap("confirmBtn")
        s.awaitText("NO")  // not with biometrics
        s.tapText("NO")
        // Both conditions must hold: the token is set and the main activity is on top after the
        // biometrics prompt is declined.
        if (!s.until { s.accessTokens.isLogin() && s.current is AWEMainActivity }) fail("not logged in: ${s.texts()}")
        // Asks the server directly whether the account exists with the typed password.
        assertTrue(Screens.checkPassword("ho.siuming@example.com", "Newpass1"))
    }

    @Test
    fun aWrongCaptchaIsRefusedWithTheServersMessage() {
        openCaptcha()
        // A wrong entry. The expected text is the refusal that the app shows from the server's
        // reply.
        s.type("captchaCodeTF", "x")
        s.tap("confirmBtn")
        s.awaitText("Incorrect captcha.")
    }

    @Test
    fun registerFormChecksItsFields() {
        // as the landing's debug shortcut opens it: the verified phone is known
        s.openLoginLanding().await(AWELoginSignUpNewFragment::class.java)
        // Sets the verified phone on the data manager, so the form can be opened directly without
        // the captcha or code steps.
        s.data.mobileCode = "+852"
        s.data.mobilePhone = "95557777"
        // The cast fails the test if the landing isn't shown in AWEMainActivity.
        AWENavActivity.startNavActivity(s.current as AWEMainActivity, AWENavType.REGISTER_FORM)
        s.await(AWERegisterFormFragment::class.java)
        // Submitting the empty form marks each required field. The name, gender, date and terms
        // errors are separate views, while email and confirm-password show theirs on the
        // TextInputLayout, and errorOf reads both kinds.
        s.tap("confirmBtn")
        val empty = s.app.getString(R.string.error_msg_empty)
        assertEquals(empty, s.errorOf("nameError"))
        assertEquals(empty, s.errorOf("genderError"))
        assertEquals(empty, s.errorOf("dateOfBirthError"))
        assertEquals(empty, s.errorOf("emailTF"))
        assertEquals(empty, s.errorOf("confirmPasswordTF"))
        assertEquals(s.app.getString(R.string.error_msg_agree_t_and_c), s.errorOf("agreeTCError"))

        // The address has no domain. The password "newpass1" differs from "Newpass1", which the
        // sign-up test accepts, only by the case of its first letter. The confirmation doesn't
        // match it.
        s.type("emailTF", "ho.siuming@")
        s.type("passwordTF", "newpass1")
        s.type("confirmPasswordTF", "Newpass1")
        s.tap("confirmBtn")
        assertEquals(s.app.getString(R.string.error_msg_invalid_format), s.errorOf("emailTF"))
        assertEquals(s.app.getString(R.string.error_msg_invalid_password), s.errorOf("passwordTF"))
        assertEquals(s.app.getString(R.string.error_msg_password_not_matched), s.errorOf("confirmPasswordTF"))
    }
}
