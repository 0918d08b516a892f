/*
 * Covers the profile's other screens: privileges, favourite events and the edit-profile form. Each
 * is opened from the main screen after a member logs in. A fresh MemberApp per test starts the
 * server and the main activity, and the @After method stops them. Results are read from visible
 * texts, from dialogs through dialogTexts, or from a field's TextInputLayout error.
 */
package com.prisavex.awe.member

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.asiaworld.expo.R
import com.google.android.material.textfield.TextInputLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.texts
import com.prisavex.awe.member.MemberApp.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The profile's other screens: privileges, favourite events and editing the profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class MemberScreensTest {
    private val m = MemberApp()

    @After
    fun stop() = m.stop()

    /**
     * The login must come first. It ends on the My account tab, which loads the profile these
     * screens read, and the button is clicked on the main screen.
     */
    private fun openFromProfile(button: Int): AWENavActivity {
        m.logIn()
        m.main.findViewById<View>(button).performClick()
        return next(m.main)
    }

    /**
     * The EditText inside the TextInputLayout. The `!!` fails the test if the layout has none.
     */
    private fun field(a: AWENavActivity, id: Int) = a.findViewById<TextInputLayout>(id).editText!!

    @Test
    fun privilegesAreListedAndOpenTheirDetails() {
        val list = openFromProfile(R.id.myPrivilegesBtn)
        // a finger on the row's Use now: the button hands the tap to its row
        val title = MemberApp.views(list.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "Free drink at Expo Cafe" }
        // Searches within the title's parent, so the button found belongs to the same row rather
        // than to the first row in the list.
        val useNow = (title.parent as View).findViewById<View>(R.id.couponStatus)
        // The button's window coordinates, moved 4 px inside it so the touch lands on the button.
        val at = IntArray(2).also { useNow.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down and an up sent through the decor view rather than performClick, so the path
            // where the button hands the tap to its row is exercised.
            list.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4f, at[1] + 4f, 0))
        val details: AWENavActivity = next(list)
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Free drink at Expo Cafe", "Show your member card.")))
    }

    @Test
    fun favouriteEventsAreListed() {
        assertTrue(texts(openFromProfile(R.id.myEventsBtn)).contains("Tech Expo"))
    }

    @Test
    fun editedNameIsSavedForTheMember() {
        val edit = openFromProfile(R.id.editProfileBtn)
        assertEquals("Tai Man", field(edit, R.id.firstNameTF).text.toString())
        assertEquals("Member ID: AWC000001", edit.findViewById<TextView>(R.id.displayMemberIDTV).text.toString())
        field(edit, R.id.firstNameTF).setText("Siu Ming")
        edit.findViewById<View>(R.id.confirmBtn).performClick()
        // Waits for the dialog that shows the profile-updated message from resources.
        assertTrue(waitFor { dialogTexts(edit).contains(edit.getString(R.string.msg_profile_updated)) })
    }

    @Test
    fun unverifiedMemberResendsTheVerificationEmail() {
        // Logs in as a different member, for whom the edit screen must show the resend button.
        m.logIn("ho.siuwai@example.com")
        m.main.findViewById<View>(R.id.editProfileBtn).performClick()
        val edit: AWENavActivity = next(m.main)
        val resend = edit.findViewById<View>(R.id.resendEmailBtn)
        assertTrue(resend.isShown)
        resend.performClick()
        assertTrue(waitFor { dialogTexts(edit).contains("Success") })
        // The button must be disabled after a successful resend.
        assertFalse(resend.isEnabled)
    }

    @Test
    fun newPasswordWithAWrongExistingPasswordIsRefused() {
        val edit = openFromProfile(R.id.editProfileBtn)
        // The new password and its confirmation match, so only the existing password is wrong. The
        // check then waits for an error on the existing-password field.
        field(edit, R.id.existingPasswordTF).setText("Wrong0ne!")
        field(edit, R.id.passwordTF).setText("N3wPassw0rd!")
        field(edit, R.id.confirmPasswordTF).setText("N3wPassw0rd!")
        edit.findViewById<View>(R.id.confirmBtn).performClick()
        assertTrue(waitFor { edit.findViewById<TextInputLayout>(R.id.existingPasswordTF).error?.isNotEmpty() == true })
    }
}
