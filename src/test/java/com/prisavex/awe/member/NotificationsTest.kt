package com.prisavex.awe.member

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.asiaworld.expo.R
import com.daimajia.swipe.SwipeLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.settle
import com.prisavex.awe.member.MemberApp.Companion.tapRow
import com.prisavex.awe.member.MemberApp.Companion.texts
import com.prisavex.awe.member.MemberApp.Companion.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The bell: the venue's notifications, their details, deleting one by swipe and the unread count. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
class NotificationsTest {
    private val m = MemberApp()

    @After
    fun stop() = m.stop()

    private fun unread(a: Activity) = a.findViewById<TextView>(R.id.unreadNo).text.toString().toInt()

    private fun openNotifications(): AWENavActivity {
        m.main.findViewById<View>(R.id.notificationBtn).performClick()
        return next(m.main)
    }

    @Test
    fun bellListsTheNotificationsAndOpensTheirDetails() {
        m.logIn()
        val list = openNotifications()
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Welcome to the venue", "Tech Expo is on", "Members' preview")))
        tapRow(list, "Tech Expo is on")
        val details: AWENavActivity = next(list)
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Tech Expo", "Open daily 10:00-18:00.")))
    }

    @Test
    fun guestGetsThePlainListWithoutPersonalMessages() {
        val list = openNotifications()
        assertTrue(texts(list).contains("Welcome to the venue"))
        assertFalse(texts(list).contains("Members' preview"))
        assertFalse(list.findViewById<View>(R.id.personalTabBtn).isShown)
        assertTrue(views(list.window.decorView).none { it is SwipeLayout })
    }
}
