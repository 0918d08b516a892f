/*
 * Renders notification rows with a title, a description, an optional broadcast date and an unread
 * dot, and decides what a tap on each row does. Every bind resets the row first: white background,
 * arrow hidden. It then sets the date visibility, the click handling and the dot from the current
 * notification, because recycled views keep the state of their previous item. Date formatting,
 * building the detail message and opening the browser are all left to the hosting activity.
 */
package com.prisavex.awe.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.notice.NotificationsResponse
import app.binding.NotificationItemBinding as ViewNotificationItemBinding
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode

class AWENotificationAdapter(
    a: AWEBaseActivity?,
    dataList: List<NotificationsResponse.Data.Notification>? = mutableListOf(),
) :
    AWEBaseAdapter<NotificationsResponse.Data.Notification>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val binding = ViewNotificationItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                com.asiaworld.expo.R.layout.view_notification_item, parent, false
            )
        )
        val viewHolderNotice = ViewHolder(binding)
        return viewHolderNotice
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as ViewNotificationItemBinding
        val date = binding.notificationDate
        val arrow = binding.arrow
        val bg = binding.notificationBg
        bg.setBackgroundResource(R.color.white)
        val data = dataList?.get(position) ?: return
        binding.notificationTitle.text = data.title
        binding.notificationDescription.text = data.description

        val strDate = data.broadcastTimeDate
        // If the activity or the date string is null, the text becomes null and the next step
        // hides the date view.
        date.text = if (strDate != null) a?.getDateFromIOS8601NoT(strDate) else null

        date.visibility =
            if (date.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The arrow is hidden by default and only the two tappable branches below show it, so a
        // row whose detail-page flag is null keeps it hidden.
        arrow.visibility = View.GONE
        // Items without a detail page or URL are not clickable; otherwise open details or the URL
        if (data.havingDetailPage == false && (data.uRL.isNullOrEmpty())) {
            // An empty listener replaces any listener the recycled view kept from its previous
            // item, so a tap on this row does nothing.
            bg.setOnClickListener { }
        } else if (data.havingDetailPage == true) {
            arrow.visibility = View.VISIBLE
            bg.setOnClickListener {
                a?.readNotification(data.nodeGuid)
                // The message is built at tap time, not at bind time, and goes with the event ID
                // to the notification detail screen.
                val message = a?.getMessageFromNotification(data)

                AWENavActivity.startNavActivity(
                    a,
                    AWENavType.NOTIFICATION_DETAILS,
                    data.eventID,
                    message
                )
            }
        } else if (data.havingDetailPage == false && (!data.uRL
                .isNullOrEmpty())
        ) {
            arrow.visibility = View.VISIBLE
            bg.setOnClickListener {
                a?.readNotification(data.nodeGuid)
                // The URL passes through the activity's deep-link appending before the browser
                // opens it.
                a?.openBrowser(
                    a.appendDeepLink(data.uRL)
                )
            }
        }
        // Example: a status equal to the UNREAD code, or no status at all, shows the dot. Any
        // other status code hides it.
        val status = data.status
        binding.unreadDot.visibility =
            if (status == AWENotificationStatusCode.UNREAD.code || status == null)
                View.VISIBLE
            else View.GONE
    }
}
