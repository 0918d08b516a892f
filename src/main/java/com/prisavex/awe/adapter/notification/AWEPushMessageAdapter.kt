/*
 * Binds a list of push Message items into notification rows of a RecyclerView, with the list
 * storage coming from AWEBaseAdapter. Each bind fills in the title, body and formatted date, and
 * shows the unread dot based on Status. It then picks one of three click behaviours from
 * HavingDetailPage and URL: do nothing, open the detail screen, or open the URL in a browser.
 */
package com.prisavex.awe.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.notification.Message
import app.binding.NotificationItemBinding as ViewNotificationItemBinding
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode

/**
 * The incoming list is copied with toMutableList, so later changes to the caller's list don't
 * reach the adapter; passing null hands a null list to the base adapter.
 */
class AWEPushMessageAdapter constructor(a: AWEBaseActivity?, dataList: List<Message>? = mutableListOf()) : AWEBaseAdapter<Message>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewNotificationItemBinding.bind(layoutInflater.inflate(com.asiaworld.expo.R.layout.view_notification_item, parent, false))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as ViewNotificationItemBinding
        val notificationDate = binding.notificationDate
        val openDetailImg = binding.arrow
        val notificationBg = binding.notificationBg

        // Rows are recycled, so the background is reset to white on every bind.
        notificationBg.setBackgroundResource(R.color.white)

        dataList?.let { dataList ->
            val message = dataList[position]
            if (message != null) {
                binding.notificationTitle.text = message.pushTitle
                binding.notificationDescription.text = message.pushMessage
                // The date text is null when BroadcastDateTime or a is null. That leaves the
                // TextView empty, and the next line then hides the date.
                notificationDate.text = message.broadcastDateTime?.let { a?.getDateFromIOS8601NoT(it) }
                notificationDate.isVisible = notificationDate.text.isNotBlank()
                // The arrow starts hidden and is shown only by the two branches that attach a
                // navigating click listener.
                openDetailImg.visibility = View.GONE

                when {
                    message.havingDetailPage == false && message.uRL.isNullOrEmpty() -> {
                        // An empty listener replaces any listener left on a recycled row, so
                        // tapping does nothing.
                        notificationBg?.setOnClickListener {}
                    }

                    message.havingDetailPage == true -> {
                        openDetailImg.visibility = View.VISIBLE
                        notificationBg?.setOnClickListener {
                            AWENavActivity.startNavActivity(
                                a,
                                AWENavType.NOTIFICATION_DETAILS,
                                message.itemID,
                                message
                            )
                        }
                    }

                    message.havingDetailPage == false && !message.uRL.isNullOrEmpty() -> {
                        openDetailImg.visibility = View.VISIBLE
                        notificationBg?.setOnClickListener {
                            a?.openBrowser(a.appendDeepLink(message.uRL))
                        }
                    }
                }
                binding.unreadDot.isVisible =
                    message.status == AWENotificationStatusCode.UNREAD.code
            }
        }
    }
}
