package com.prisavex.awe.member

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.asiaworld.expo.R
import com.daimajia.swipe.SwipeLayout
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.member.MemberApp.Companion.next
import com.prisavex.awe.member.MemberApp.Companion.settle
import com.prisavex.awe.member.MemberApp.Companion.swipeLeft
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
        assertTrue(listed(list, "Members' preview"))
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Welcome to the venue", "Tech Expo is on", "Members' preview")))
        tapRow(list, "Tech Expo is on")
        val details: AWENavActivity = next(list)
        // the server's answer (it came while next settled) keeps the button that the cached message showed
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Tech Expo", "Open daily 10:00-18:00.", "Event page")))
    }

    @Test
    fun openingANotificationLowersTheUnreadCount() {
        // a guest's two notifications are unread
        assertTrue(waitFor { unread(m.main) == 2 })
        val list = openNotifications()
        assertTrue(listed(list, "Tech Expo is on"))
        tapRow(list, "Tech Expo is on")
        next<AWENavActivity>(list)
        assertEquals(1, unread(m.open(AWENavType.PROMOTIONS)))
    }

    /** Waits until the list has the server's reply (the spinner gone) and shows [title]. */
    private fun listed(a: AWENavActivity, title: String) =
        waitFor { a.supportFragmentManager.findFragmentByTag("ProgressDialog") == null && texts(a).contains(title) }

    /** Swipes the row showing [title] aside, as a finger does, and taps the delete button that it uncovers. */
    private fun swipeAndDelete(list: AWENavActivity, title: String) {
        val row = swipeLeft(views(list.window.decorView).first { it is TextView && it.isShown && it.text.toString() == title })
        assertEquals(SwipeLayout.Status.Open, row.openStatus)
        row.findViewById<View>(R.id.delete_btn_wrapper).performClick()
        assertTrue(waitFor { dialogTexts(list).contains(list.getString(R.string.msg_ask_for_delete_message)) })
        tapDialog(list, R.id.positiveBtn)
        assertTrue(waitFor { !texts(list).contains(title) })
    }

    @Test
    fun swipingANotificationAsideDeletesIt() {
        m.logIn()
        val list = openNotifications()
        // the server's reply redraws the rows: take the row once it is in
        assertTrue(listed(list, "Welcome to the venue"))
        swipeAndDelete(list, "Welcome to the venue")
        list.findViewById<View>(R.id.personalTabBtn).performClick()
        assertTrue(listed(list, "Event reminder"))
        swipeAndDelete(list, "Event reminder")
        // both lists come again from the server (the tab last chosen first): the deleted ones stay away
        val again = openNotifications()
        assertTrue(listed(again, "Your coupon is ready"))
        assertFalse(texts(again).contains("Event reminder"))
        again.findViewById<View>(R.id.promotionalTabBtn).performClick()
        assertTrue(listed(again, "Tech Expo is on"))
        assertFalse(texts(again).contains("Welcome to the venue"))
    }

    @Test
    fun guestGetsThePlainListWithoutPersonalMessages() {
        val list = openNotifications()
        assertTrue(listed(list, "Welcome to the venue"))
        assertFalse(texts(list).contains("Members' preview"))
        assertFalse(list.findViewById<View>(R.id.personalTabBtn).isShown)
        assertTrue(views(list.window.decorView).none { it is SwipeLayout })
    }
}
