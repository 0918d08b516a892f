/*
 * Receives push messages and shows a dialog with the title, description and extra arguments on the
 * current activity, but only when the message has a description and
 * AWEBaseActivity.isVisiblePush() returns true.
 */
package com.prisavex.awe.listener

import ac.b_2
import android.content.Context
import com.prisavex.awe.activity.base.AWEBaseActivity
import push.NotificationMessage
import push.PushNotificationListener

class AWENotificationListener : PushNotificationListener {
    override fun onPushNotificationReceived(context: Context, notificationMessage: NotificationMessage) {
        // A message that is not a b_2 throws ClassCastException here, and each field below throws
        // the same way if it holds a different type.
        val notificationMsg = notificationMessage as b_2
        val title = notificationMsg.b as String?
        val desc = notificationMsg.c_3 as String?
        val args = notificationMsg.d as Map<String, Any>?
        if (desc != null) {
            AWEBaseActivity.currentActivity?.TAG
            AWEBaseActivity.currentActivity?.TAG
            val shouldShowShowNotificationDialog = AWEBaseActivity.isVisiblePush()
            if (shouldShowShowNotificationDialog) {
                // The safe call skips the dialog when no activity is current.
                AWEBaseActivity.currentActivity?.showNotificationDialog(title, desc, args)
            }
        }
    }
}
