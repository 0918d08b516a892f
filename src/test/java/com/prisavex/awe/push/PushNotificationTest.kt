package com.prisavex.awe.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prisavex.awe.activity.AWESplashScreenActivity
import com.prisavex.awe.push.PushTestSupport.app
import com.prisavex.awe.push.PushTestSupport.openNav
import com.prisavex.awe.push.PushTestSupport.settle
import com.prisavex.awe.push.PushTestSupport.dialogTexts
import com.prisavex.awe.service.FirebaseService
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
        init { PushTestSupport }
    }

    private var server: StubServer? = null

    @After
    fun stop() { server?.stop() }

    /** A cloud message as FCM hands it to the service: a notification block plus data. */
    private fun message(title: String, body: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
        putString("url", "awe://notifications")
    })

    @Test
    fun pushMessageIsPostedInTheTrayOnChannelAwe() {
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        service.onMessageReceived(message("Hall 5 opens", "Doors open at 10:00"))

        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull("App creates the channel", manager.getNotificationChannel(FirebaseService.NOTIFICATION_CHANNEL_ID))
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("awe", posted.channelId)
        assertEquals("Hall 5 opens", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Doors open at 10:00", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // a tap opens the splash screen with the message's data
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(AWESplashScreenActivity::class.java.name, tap.component!!.className)
        assertEquals("awe://notifications", tap.getStringExtra("url"))
    }

    @Test
    fun pushMessageWhileTheAppIsOpenAlsoShowsADialog() {
        server = PushTestSupport.startServer()
        val screen = openNav(AWENavType.SETTING)
        Robolectric.buildService(FirebaseService::class.java).create().get()
            .onMessageReceived(message("Hall 5 opens", "Doors open at 10:00"))
        settle(1.0)

        val shown = dialogTexts(screen)
        assertTrue(shown.toString(), "Hall 5 opens" in shown && "Doors open at 10:00" in shown)
    }
}
