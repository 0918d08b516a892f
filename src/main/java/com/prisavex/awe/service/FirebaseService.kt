/*
 * Receives cloud messages and turns each one into a system notification, and also into a dialog
 * when the base activity's push flag is set. onMessageReceived picks the body, downloads the
 * optional image through getBitmapFromUrl, then passes everything to sendNotification. That
 * notification reopens the splash activity when tapped, with the message data as extras.
 * sendNotification builds on the companion's ctx, so createChannelAndHandleNotifications must run
 * before messages arrive or nothing is posted. Every notification uses the same ID, so a new one
 * replaces the previous one in the tray.
 */
package com.prisavex.awe.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prisavex.awe.activity.AWESplashScreenActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import java.net.URL

class FirebaseService : FirebaseMessagingService() {
    private var mNotificationManager: NotificationManager? = null

    /**
     * Downloads the image at imageUrl on the calling thread; any failure, including a malformed
     * address, yields null, and the notification is then posted without a picture.
     */
    private fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection()
            connection?.doInput = true
            connection?.connect()
            val input = connection?.getInputStream()
            return input?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun sendNotification(
        messageTitle: String?,
        messageBody: String?,
        icon: Bitmap?,
        data: MutableMap<String, String>
    ) {

        // ctx is only set by createChannelAndHandleNotifications; until that has run, this method
        // returns without posting anything.
        if (ctx == null)
            return
        val intent = Intent(this, AWESplashScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Every data entry becomes a string extra so the splash activity can read the message
        // payload when it is launched.
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }
        mNotificationManager = ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // FLAG_ONE_SHOT lets this intent be sent only once, and FLAG_IMMUTABLE keeps the extras
        // from being changed by whoever sends it.
        val contentIntent = PendingIntent.getActivity(
            ctx!!, 0,
            intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val mBuilder = NotificationCompat.Builder(ctx!!, NOTIFICATION_CHANNEL_ID)
            .setLargeIcon(icon)
            .setSmallIcon(R.drawable.app_logo)
            .setNumber(1)
            .setPriority(Notification.PRIORITY_HIGH)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(alarmSound)
            .setContentIntent(contentIntent)
            .setColor(ContextCompat.getColor(ctx!!, com.bramerel.dropin.R.color.colorPrimary))
        // The big-picture style is added only when the download actually produced a bitmap.
        if (icon != null) {
            mBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(icon)
            )
        }
        mNotificationManager?.notify(NOTIFICATION_ID, mBuilder.build())
    }

    override fun onNewToken(token: String) {}

    fun getTAG(): String? {
        return FirebaseService::class.qualifiedName
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        getTAG()
        remoteMessage.from
        val notification = remoteMessage.notification
        val messageBody: String? = if (notification != null) {
            getTAG()
            notification.body
        } else {
            // Without a notification block, the body falls back to the first data value; the data
            // map must then be non-empty, because next() on an empty iterator throws.
            remoteMessage.data.values.iterator().next()
        }
        getTAG()
        val data = remoteMessage.data
        AWEBaseActivity.isVisiblePush
        data.toString()
        if (AWEBaseActivity.isVisiblePush) {
            AWEBaseActivity.currentActivity?.showNotificationDialog(
                notification?.title,
                messageBody,
                remoteMessage.data
            )
        }
        val title = notification?.getTitle();
        val uri = notification?.imageUrl
        // With no image URL, uri is null and its string form does not parse as a URL, so the
        // download fails and icon is null.
        val icon = getBitmapFromUrl(uri.toString());
        sendNotification(title, messageBody, icon, remoteMessage.data)
    }

    companion object {
        const val NOTIFICATION_ID = 1
        const val NOTIFICATION_CHANNEL_NAME = "AWE"
        const val NOTIFICATION_CHANNEL_DESCRIPTION = "Notification Hubs Channel"
        const val NOTIFICATION_CHANNEL_ID = "awe"
        var ctx: Context? = null
        fun createChannelAndHandleNotifications(context: Context) {
            ctx = context
            // Notification channels exist only from Android O; on older versions, storing the
            // context is all this method needs to do.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = NOTIFICATION_CHANNEL_DESCRIPTION
            notificationChannel.setShowBadge(true)
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) ?: return
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}
