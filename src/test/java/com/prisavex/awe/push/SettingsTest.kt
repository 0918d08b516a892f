/*
 * Drives the settings screen opened with the SETTING type. Language switches and the notification
 * switch create, update and delete the device's hub registration, whose tags are looked up in the
 * server's store by azureRegId. Logout clears the access token, and each row starts its own
 * screen.
 */
package com.prisavex.awe.push

import android.view.View
import com.prisavex.awe.activity.AWENavActivity
import org.robolectric.Shadows.shadowOf
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.manager.LocaleManager.Language
import com.prisavex.awe.push.PushTestSupport.dataManager
import com.prisavex.awe.push.PushTestSupport.localeManager
import com.prisavex.awe.push.PushTestSupport.openNav
import com.prisavex.awe.push.PushTestSupport.settle
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationMessage
import com.prisavex.awe.push.PushTestSupport.accessTokenManager
import com.prisavex.awe.push.PushTestSupport.dialog
import com.prisavex.awe.push.PushTestSupport.dialogTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        init { PushTestSupport }
    }

    /**
     * The server starts when each test instance is built, before any screen opens. startServer
     * retries for up to two minutes while the port is busy.
     */
    private val server: StubServer = PushTestSupport.startServer()

    @After
    fun stop() = server.stop()

    /**
     * This is null until the server holds a registration for the device, which is what the settle
     * conditions wait for.
     */
    private fun tags() = PushTestSupport.hubRegistrations(server)[dataManager.azureRegId]?.getAsJsonArray("Tags")?.map { it.asString }

    @Test
    fun languageSwitchRegistersTheNewLanguageAndRestarts() {
        val settings = openNav(AWENavType.SETTING)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.enBtnOn).visibility)

        // first switch: the device registers with the hub under the new language
        settings.findViewById<View>(R.id.tcBtn).performClick()
        // The first switch creates the registration, so the test waits up to 20 s for tags. The
        // tags are the language and then non-member, because no one is logged in.
        settle(20.0) { tags() != null }
        assertEquals(Language.TRADITIONAL_CHINESE, localeManager.languagePref)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.tcBtnOn).visibility)
        assertEquals(listOf("zh_HK", "non-member"), tags())

        // registered: a switch updates the registration and restarts the app on the main screen
        settings.findViewById<View>(R.id.enBtn).performClick()
        // Because the activity is passed in, settle returns the intent it starts, here the
        // restarted main screen.
        val next = settle(5.0, settings)
        assertEquals(listOf("en", "non-member"), tags())
        assertEquals(AWEMainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun allowNotificationsRegistersAndUnregistersWithTheHub() {
        val settings = openNav(AWENavType.SETTING)
        val allow = settings.findViewById<View>(R.id.allowNoticeSW)
        // The switch starts on, so the first click turns it off and the second turns it back on,
        // which registers.
        allow.performClick() // off
        settle(2.0)
        allow.performClick() // on: registers
        settle(20.0) { tags() != null }
        val id = dataManager.azureRegId
        assertEquals(listOf("en", "non-member"), tags())

        // the hub's messages now reach the open screen as a dialog
        NotificationHub.relayMessage(settings, NotificationMessage("Hall 5 opens", "Doors open at 10:00", mapOf()))
        settle(1.0)
        assertTrue("Doors open at 10:00" in dialogTexts(settings))

        allow.performClick() // off: the registration is deleted
        // Turning the switch off empties azureRegId locally. After that, the saved id must also be
        // gone from the server.
        settle(5.0) { dataManager.azureRegId.isEmpty() }
        assertFalse(id in PushTestSupport.hubRegistrations(server))
    }

    @Test
    fun logoutEndsTheSessionAndRestarts() {
        // Setting a token makes isLogin true, so there is a session for the logout to end.
        accessTokenManager.setToken("10001")
        val settings = openNav(AWENavType.SETTING)
        settings.findViewById<View>(R.id.logoutBtn).performClick()
        settle(1.0)
        // Logout asks for confirmation first, and the dialog's positive button confirms it.
        dialog(settings)!!.requireView().findViewById<View>(R.id.positiveBtn).performClick()
        val next = settle(10.0, settings)
        assertFalse(accessTokenManager.isLogin())
        assertEquals(AWEMainActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun rowsOpenTheVenuesPagesAndAccountRemoval() {
        accessTokenManager.setToken("10001")
        @Suppress("DEPRECATION")
        fun tap(row: Int) = openNav(AWENavType.SETTING).let { settings ->
            settings.findViewById<View>(row).performClick()
            shadowOf(settings).nextStartedActivity?.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE)
        }
        assertEquals(AWENavType.TERMS_OF_USE, tap(R.id.termsOfUseBtn))
        assertEquals(AWENavType.CLUB_TERMS_AND_CONDITION, tap(R.id.tAndCBtn))
        assertEquals(AWENavType.PRIVACY_POLICY, tap(R.id.privacyPolicyBtn))
        assertEquals(AWENavType.CONTACT_US, tap(R.id.contactUsBtn))
        assertEquals(AWENavType.REMOVE_ACCOUNT, tap(R.id.removeAccountBtn))
    }
}
