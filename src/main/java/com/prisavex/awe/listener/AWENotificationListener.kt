/*
 * Receives push messages and shows a dialog with the title, description and extra arguments on the
 * current activity, but only when the message has a description and
 * AWEBaseActivity.isVisiblePush returns true.
 */
package com.prisavex.awe.listener

import android.content.Context
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationMessage
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationListener as PushNotificationListener

class AWENotificationListener : PushNotificationListener {
    override fun onPushNotificationReceived(context: Context, notificationMessage: NotificationMessage) {
        val notificationMsg = notificationMessage
        val title = notificationMsg.title
        val desc = notificationMsg.body
        val args = notificationMsg.data
        if (desc != null) {
            AWEBaseActivity.currentActivity?.TAG
            AWEBaseActivity.currentActivity?.TAG
            val shouldShowShowNotificationDialog = AWEBaseActivity.isVisiblePush
            if (shouldShowShowNotificationDialog) {
                // The safe call skips the dialog when no activity is current.
                AWEBaseActivity.currentActivity?.showNotificationDialog(title, desc, args)
            }
        }
    }
}
