/*
 * Tests push delivery with FirebaseService. It posts a cloud message to the tray, or also shows it
 * as a dialog while a screen is open. A tapped notification or a dynamic link is routed through
 * the splash and main screens to AWENavActivity. The file also covers a scheduled local
 * notification fired from its alarm, and hub registration after login. Tests that need the server
 * start it through PushTestSupport and stop it after.
 */
package com.prisavex.awe.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prisavex.awe.account.Screens
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWESplashScreenActivity
import com.prisavex.awe.member.MemberApp
import com.prisavex.awe.push.PushTestSupport.app
import com.prisavex.awe.push.PushTestSupport.open
import com.prisavex.awe.push.PushTestSupport.openNav
import com.prisavex.awe.push.PushTestSupport.settle
import com.prisavex.awe.push.PushTestSupport.dialogTexts
import com.prisavex.awe.service.FirebaseService
import com.prisavex.awe.service.LocalNotificationBroadcast
import com.prisavex.awe.service.LocalNotificationBroadcast.Companion.scheduleNotification
import com.prisavex.awe.utils.AWENavType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    companion object {
        /**
         * Referencing the object runs its init block, which sets the VM name, before any test
         * runs.
         */
        init { PushTestSupport }
    }

    private var server: StubServer? = null

    @After
    fun stop() { server?.stop() }

    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** A cloud message as FCM hands it to the service: a notification block plus data. */
    private fun message(title: String, body: String) = RemoteMessage(Bundle().apply {
        // The gcm.n.* keys make up the notification block that supplies the title and body, and
        // url is carried along as data.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
        putString("url", "awe://notifications")
    })

    /** Starts the app with the intent (a member who has seen the welcome) and returns the screen the main screen opens. */
    private fun fromStart(intent: Intent): Intent? {
        // The welcome flag is set so the splash moves on to the main screen. The first settle
        // waits up to 15 s for the splash to start another activity. That activity is opened, and
        // a second settle of up to 10 s returns whatever it starts. Either step gives null if
        // nothing starts in time.
        server = PushTestSupport.startServer()
        PushTestSupport.sharedPreferences.putData(AWESplashScreenActivity.KEY_WELCOME_SHOWN, true)
        val main = settle(15.0, open(intent))
        assertEquals(AWEMainActivity::class.java.name, main?.component?.className)
        return settle(10.0, open(main!!))
    }

    @Test
    fun pushMessageIsPostedInTheTrayAndItsTapOpensItsScreen() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(message("Hall 5 opens", "Doors open at 10:00"))

        assertNotNull("App creates the channel", manager.getNotificationChannel(FirebaseService.NOTIFICATION_CHANNEL_ID))
        // single() fails on zero notifications or on more than one, so the service must post
        // exactly one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("awe", posted.channelId)
        assertEquals("Hall 5 opens", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Doors open at 10:00", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // a tap opens the splash screen with the message's data; the main screen then opens the message's link
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(AWESplashScreenActivity::class.java.name, tap.component!!.className)
        val next = fromStart(tap)
        @Suppress("DEPRECATION")
        assertEquals(AWENavType.NOTIFICATIONS, next?.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE))
    }

    @Test
    fun pushMessageWhileTheAppIsOpenAlsoShowsADialog() {
        server = PushTestSupport.startServer()
        val screen = openNav(AWENavType.SETTING)
        Robolectric.buildService(FirebaseService::class.java).create().get()
            .onMessageReceived(message("Hall 5 opens", "Doors open at 10:00"))
        // A second of looper time lets the dialog fragment attach before its texts are read.
        settle(1.0)

        val shown = dialogTexts(screen)
        assertTrue(shown.toString(), "Hall 5 opens" in shown && "Doors open at 10:00" in shown)
    }

    @Test
    fun dynamicLinkThatStartsTheAppIsOpenedOnTheMainScreen() {
        val page = "https://www.venue.example/en/whats-on"
        // The page is URL-encoded into the link parameter. The main screen must hand it, decoded,
        // to a WEB_VIEW screen.
        val link = Uri.parse("https://links.venue.example/?link=" + Uri.encode(page))
        val next = fromStart(Intent(Intent.ACTION_VIEW, link, app, AWESplashScreenActivity::class.java))
        @Suppress("DEPRECATION")
        assertEquals(AWENavType.WEB_VIEW, next?.getSerializableExtra(AWENavActivity.EXTRA_NAV_TYPE))
        assertEquals(page, next?.getStringExtra(AWENavActivity.EXTRA_WEB_VIEW_URL))
    }

    @Test
    fun scheduledLocalNotificationIsPostedWhenItsAlarmGoesOff() {
        app.scheduleNotification("Hall 5 opens", "Doors open at 10:00", "awe://notifications", mins = 30)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // With mins = 30 the trigger is 30 × 60,000 = 1,800,000 ms ahead. The 5,000 ms tolerance
        // covers the time that passes between scheduling and this check.
        assertEquals(30 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 5_000.0)
        // the alarm goes off: its broadcast reaches the receiver
        val broadcast = shadowOf(alarm.operation).savedIntent
        assertEquals(LocalNotificationBroadcast::class.java.name, broadcast.component!!.className)
        // The alarm's broadcast is delivered to a new receiver by hand, which stands in for the
        // alarm going off.
        LocalNotificationBroadcast().onReceive(app, broadcast)

        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Hall 5 opens", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(Uri.parse("awe://notifications"), shadowOf(posted.contentIntent).savedIntent.data)
    }

    @Test
    fun loggingInRegistersTheMemberWithTheHub() {
        server = PushTestSupport.startServer()
        Screens().logIn(MemberApp.EMAIL, MemberApp.PASSWORD)
        // The wait ends once the server holds a registration under the device's id, or after 20 s.
        settle(20.0) { PushTestSupport.hubRegistrations(server!!)[PushTestSupport.dataManager.azureRegId] != null }
        val tags = PushTestSupport.hubRegistrations(server!!)[PushTestSupport.dataManager.azureRegId]!!.getAsJsonArray("Tags").map { it.asString }
        // The first tag is the language, and "member" marks a logged-in device, unlike the
        // "non-member" tag that SettingsTest sees for a guest.
        assertTrue(tags.toString(), tags[0] == "en" && "member" in tags)
    }
}
