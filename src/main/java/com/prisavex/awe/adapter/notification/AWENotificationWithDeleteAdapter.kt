/*
 * Shows the same notification rows as the plain notification list, but each row sits in a swipe
 * layout that reveals a delete button, and taps are logged before navigating. The adapter owns its
 * mutable list directly. updateAdapter swaps in a copy and refreshes every row, and deleteMessage
 * removes one row after the user confirms a dialog shown by the hosting activity. The swipe
 * library's item manager tracks which rows are open, so a deletion also drops the row's layout
 * from it and closes every open item.
 */
package com.prisavex.awe.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.notice.NotificationsResponse
import app.binding.NotificationDeleteItemBinding as ViewNotificationDeleteItemBinding
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode

class AWENotificationWithDeleteAdapter(
    val a: AWEBaseActivity?,
    var dataList: MutableList<NotificationsResponse.Data.Notification>? = mutableListOf()
) : RecyclerSwipeAdapter<ViewHolder>() {

    /**
     * The value is computed on each access from the class's fully qualified name.
     */
    val TAG: String?
        get() = AWENotificationWithDeleteAdapter::class.qualifiedName

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return dataList?.size ?: 0
    }

    fun updateAdapter(values: List<NotificationsResponse.Data.Notification>?) {
        // The list is copied so that removals in deleteMessage never change the caller's list. A
        // null argument leaves the adapter empty.
        dataList = values?.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewNotificationDeleteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as ViewNotificationDeleteItemBinding
        val itemBinding = binding.notificationItem
        val bg = itemBinding.notificationBg
        val date = itemBinding.notificationDate
        val arrow = itemBinding.arrow

        bg.setBackgroundResource(R.color.white)
        val data = dataList?.get(holder.bindingAdapterPosition) ?: return
        itemBinding.notificationTitle.text = data.title
        itemBinding.notificationDescription.text = data.description

        val strDate = data.broadcastTimeDate
        date.text = if (strDate != null) a?.getDateFromIOS8601NoT(strDate) else null

        date.visibility = if (date.text.isNullOrBlank()) View.GONE else View.VISIBLE
        arrow.visibility = View.GONE
        // Items without a detail page or URL are not clickable; otherwise open details or the URL
        if (data.havingDetailPage == false && (data.uRL
                .isNullOrEmpty())
        ) {
            bg.setOnClickListener { }
        } else if (data.havingDetailPage == true) {
            arrow.visibility = View.VISIBLE
            bg.setOnClickListener {
                a?.readNotification(data.nodeGuid)
                // If getTitle returns null, toString gives the text null, and that text is logged.
                a?.logManager?.logNotificationClick(data.title.toString())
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
                a?.logManager?.logNotificationClick(data.title.toString())
                a?.openBrowser(a.appendDeepLink(data.uRL))
            }
        }
        val status = data.status
        itemBinding.unreadDot.visibility =
            if (status == AWENotificationStatusCode.UNREAD.code || status == null) View.VISIBLE else View.GONE

        setupSwipeLayout(binding)
        // The delete button only asks for confirmation. Removal happens in the dialog's positive
        // callback, and closing the dialog changes nothing.
        binding.deleteBtnWrapper.setOnClickListener {
            a?.showDeleteMessageDialog(object : DialogListener {
                override fun onClickPositiveBtn() {
                    // The position is read again when the user confirms, not captured at bind
                    // time, so earlier deletions that moved this row are taken into account.
                    deleteMessage(binding, data, holder.bindingAdapterPosition)
                }

                override fun onClickCloseBtn() {
                }
            })
        }
    }

    private val rowSwipeListener = swipeListener()

    private fun setupSwipeLayout(binding: ViewNotificationDeleteItemBinding) {
        with(binding.swipeLayout) {
            // PullOut slides the delete button in beside the row as it is swiped.
            showMode = SwipeLayout.ShowMode.PullOut
            removeSwipeListener(rowSwipeListener)
            addSwipeListener(rowSwipeListener)
        }
    }

    private fun swipeListener(): SimpleSwipeListener {
        return object : SimpleSwipeListener() {
            override fun onOpen(layout: SwipeLayout) {
                TAG
            }

            override fun onClose(layout: SwipeLayout) {
                TAG
            }

            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                TAG
            }

            override fun onStartOpen(layout: SwipeLayout) {
                TAG
            }

            override fun onStartClose(layout: SwipeLayout) {
                TAG
            }

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                TAG
            }
        }
    }

    private fun deleteMessage(
        binding: ViewNotificationDeleteItemBinding,
        notification: NotificationsResponse.Data.Notification,
        position: Int
    ) {
        // A notification without a node GUID is still removed from the list, but the activity gets
        // no delete request for it.
        val nodeGuid = notification.nodeGuid;
        if (nodeGuid != null) {
            a?.deleteNotification(nodeGuid)
        }
        // This row's swipe layout leaves the item manager's set of shown layouts before the list
        // shrinks.
        mItemManger.removeShownLayouts(binding.swipeLayout)
        dataList?.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds from the removed index onward so the rows after it pick up their new positions.
        // Example: deleting index 2 of 5 items leaves 4, and the call becomes
        // notifyItemRangeChanged(2, 4).
        notifyItemRangeChanged(position, dataList?.size ?: 0)
        // Closes any other row that was left swiped open once the list has shifted.
        mItemManger.closeAllItems()
    }

    /**
     * Every row uses the same swipe layout id whatever its position, and the item manager finds
     * each row's swipe layout by this id.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return com.asiaworld.expo.R.id.swipeLayout
    }
}
