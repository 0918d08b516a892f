/*
 * Shows a locally scheduled notification. scheduleNotification packs the title, body and deeplink
 * into a broadcast intent and sets a wake-up alarm; when the alarm fires, onReceive reads the
 * extras back and posts the notification. It uses FirebaseService's channel ID and notification
 * ID, so on Android O and later it relies on that channel already existing, and local and push
 * notifications replace each other in the tray. Tapping the notification opens the splash activity
 * with the deeplink as the intent's data.
 */
package com.prisavex.awe.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWESplashScreenActivity
import java.util.Calendar

class LocalNotificationBroadcast : BroadcastReceiver() {
    private fun sendNotification(
            context: Context,
            messageTitle: String?,
            messageBody: String?,
            deeplink: String?
    ) {
        val intent = Intent(context, AWESplashScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setData(Uri.parse(deeplink))
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val contentIntent = PendingIntent.getActivity(
                context, 0,
                intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(context, FirebaseService.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setNumber(1)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(contentIntent)
                .setColor(ContextCompat.getColor(context, com.bramerel.dropin.R.color.colorPrimary))
        mNotificationManager.notify(FirebaseService.NOTIFICATION_ID, mBuilder.build())
    }

    /**
     * The extras are read back under the same keys scheduleNotification wrote; a missing extra
     * comes back as null.
     */
    override fun onReceive(context: Context, intent: Intent) {
        sendNotification(
                context,
                intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_BODY),
                intent.getStringExtra(EXTRA_URL)
        )
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY = "body"
        const val EXTRA_URL = "url"
        /**
         * Uses wall-clock RTC_WAKEUP time, so the device wakes to deliver the alarm; for example,
         * called at 10:00 with mins = 30, it fires at 10:30.
         */
        private fun scheduleAlarm(context: Context, intent: PendingIntent, mins: Int) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Fire the alarm the given number of minutes from now
            val calendar: Calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                add(Calendar.MINUTE, mins)
            }
            // The indexed assignment is AlarmManager.set; an alarm set with an equal PendingIntent
            // replaces any earlier one.
            alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] = intent
        }

        fun Context.scheduleNotification(title: String, body: String, deeplink: String = "", mins: Int = 30) {
            val notificationIntent = Intent(this, LocalNotificationBroadcast::class.java)
            notificationIntent.putExtra(EXTRA_TITLE, title)
            notificationIntent.putExtra(EXTRA_BODY, body)
            notificationIntent.putExtra(EXTRA_URL, deeplink)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent
            // carrying the newest extras, so only the most recently scheduled notification stays
            // pending.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            scheduleAlarm(this, pendingIntent, mins)
        }
    }
}
