package com.prisavex.awe.member

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.asiaworld.expo.R
import com.daimajia.swipe.SwipeLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.settle
import com.prisavex.awe.member.MemberApp.Companion.tapRow
import com.prisavex.awe.member.MemberApp.Companion.texts
import com.prisavex.awe.member.MemberApp.Companion.views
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
    fun openingANotificationLowersTheUnreadCount() {
        // a guest's two notifications are unread
        assertTrue(waitFor { unread(m.main) == 2 })
        val list = openNotifications()
        assertTrue(waitFor { texts(list).contains("Tech Expo is on") })
        tapRow(list, "Tech Expo is on")
        next<AWENavActivity>(list)
        assertEquals(1, unread(m.open(AWENavType.PROMOTIONS)))
    }

    @Test
    fun swipingAMembersNotificationAsideDeletesIt() {
        m.logIn()
        val list = openNotifications()
        // the server's reply redraws the list: take the row once it is in
        assertTrue(waitFor { list.supportFragmentManager.findFragmentByTag("ProgressDialog") == null && texts(list).contains("Welcome to the venue") })
        var row: View = views(list.window.decorView).first { it is TextView && it.text.toString() == "Welcome to the venue" }
        while (row !is SwipeLayout) row = row.parent as View
        val t = SystemClock.uptimeMillis()
        val y = row.height / 2f
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.width - 20f, y, 0))
        for (i in 1..10) row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, row.width - 20f - 30 * i, y, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, row.width - 320f, y, 0))
        assertEquals(SwipeLayout.Status.Open, row.openStatus)
        row.findViewById<View>(R.id.delete_btn_wrapper).performClick()
        assertTrue(waitFor { dialogTexts(list).contains(list.getString(R.string.msg_ask_for_delete_message)) })
        tapDialog(list, R.id.positiveBtn)
        assertTrue(waitFor { !texts(list).contains("Welcome to the venue") })
        // the list comes again from the server: the deleted one stays away
        val again = openNotifications()
        assertTrue(waitFor { texts(again).contains("Tech Expo is on") })
        assertFalse(texts(again).contains("Welcome to the venue"))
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
