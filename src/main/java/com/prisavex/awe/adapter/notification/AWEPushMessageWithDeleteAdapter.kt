/*
 * Shows push Message items as swipeable rows whose pulled-out delete button removes a message
 * after a confirmation dialog. The adapter owns dataList directly: updateAdapter replaces it as a
 * whole, while deleteMessage removes one entry and asks a to call the delete API. deleteMessage
 * also tells both RecyclerView and the swipe item manager inherited from RecyclerSwipeAdapter
 * about the removal. Binding mirrors the plain notification row, but it also logs each navigating
 * click.
 */
package com.prisavex.awe.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.bramerel.dropin.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.notification.Message
import app.binding.NotificationDeleteItemBinding as ViewNotificationDeleteItemBinding
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode

class AWEPushMessageWithDeleteAdapter constructor(val a: AWEBaseActivity?, var dataList: MutableList<Message>? = mutableListOf()) : RecyclerSwipeAdapter<ViewHolder>() {

    val TAG: String?
        get() = AWEPushMessageWithDeleteAdapter::class.qualifiedName

    /**
     * A null list counts as empty, so nothing is shown until updateAdapter supplies items.
     */
    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * The values are copied into a new mutable list, so deleteMessage can remove entries without
     * touching the caller's list. Passing null clears the rows, and every row is rebound.
     */
    fun updateAdapter(values: List<Message>?) {
        dataList = values?.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Every row returns the same SwipeLayout id, which the swipe library uses to find the swipe
     * container inside each row.
     */
    override fun getSwipeLayoutResourceId(position: Int) = com.asiaworld.expo.R.id.swipeLayout

    /**
     * The API call is made only when the message has an ItemID, but the row is removed locally
     * either way. After notifyItemRemoved, notifyItemRangeChanged rebinds the rows below with
     * their shifted positions. For example, deleting position 1 of 4 leaves 3 items and calls
     * notifyItemRangeChanged(1, 3). Closing all items keeps a swiped-open state from sticking to a
     * reused row.
     */
    private fun deleteMessage(binding: ViewNotificationDeleteItemBinding, data: Message, position: Int) {
        data.itemID?.let { messageId ->
            a?.callDeleteMessageAPI(messageId)
        }
        mItemManger.removeShownLayouts(binding.swipeLayout)
        dataList?.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, dataList?.size ?: 0)
        mItemManger.closeAllItems()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewNotificationDeleteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as ViewNotificationDeleteItemBinding
        val notificationItem = binding.notificationItem
        val notificationBg = notificationItem.notificationBg
        val notificationDate = notificationItem.notificationDate
        val openDetailImg = notificationItem.arrow

        notificationBg.setBackgroundResource(R.color.white)

        // The item is looked up by the holder's current adapter position. A null entry skips the
        // whole bind, including the delete button.
        dataList?.get(holder.bindingAdapterPosition)?.let { value ->
            notificationItem.arrow.visibility = View.GONE
            notificationItem.notificationTitle.text = value.pushTitle
            notificationItem.notificationDescription.text = value.pushMessage
            notificationDate.text = value.broadcastDateTime?.let { a?.getDateFromIOS8601NoT(it) }
            notificationDate.isVisible = notificationDate.text.isNotBlank()

            when {
                value.havingDetailPage == false && value.uRL.isNullOrEmpty() -> {
                    // An empty listener overwrites one left by a recycled row, so tapping does
                    // nothing.
                    notificationBg?.setOnClickListener {}
                }

                value.havingDetailPage == true -> {
                    openDetailImg.visibility = View.VISIBLE
                    notificationBg?.setOnClickListener {
                        // Both navigating branches log the click with the title text before
                        // leaving the list; a null title is logged as the text null.
                        a?.logManager?.logNotificationClick(value.pushTitle.toString())
                        AWENavActivity.startNavActivity(
                            a,
                            AWENavType.NOTIFICATION_DETAILS,
                            value.itemID,
                            value
                        )
                    }
                }

                value.havingDetailPage == false && !value.uRL.isNullOrEmpty() -> {
                    openDetailImg.visibility = View.VISIBLE
                    notificationBg?.setOnClickListener {
                        a?.logManager?.logNotificationClick(value.pushTitle.toString())
                        a?.openBrowser(a.appendDeepLink(value.uRL))
                    }
                }
            }
            notificationItem.unreadDot.isVisible =
                value.status == AWENotificationStatusCode.UNREAD.code
            setupSwipeLayout(binding)
            binding.deleteBtnWrapper.setOnClickListener {
                a?.showDeleteMessageDialog(object: DialogListener {
                    override fun onClickPositiveBtn() {
                        // The position is read when the user confirms, not when the row was bound,
                        // so it reflects any deletions made in between.
                        deleteMessage(
                            binding, value, holder.bindingAdapterPosition
                        )
                    }

                    override fun onClickCloseBtn() {
                    }
                })
            }
        }
    }

    private val rowSwipeListener = swipeListener()

    private fun setupSwipeLayout(binding: ViewNotificationDeleteItemBinding) {
        // PullOut mode slides the delete button in alongside the row content as the row is swiped.
        binding.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        binding.swipeLayout.removeSwipeListener(rowSwipeListener)
        binding.swipeLayout.addSwipeListener(rowSwipeListener)
    }

    private fun swipeListener(): SwipeLayout.SwipeListener {
        // Every callback only reads TAG; swipe events trigger nothing else.
        val swpListener = object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout) {
                TAG
            }

            override fun onOpen(layout: SwipeLayout) {
                TAG
            }

            override fun onStartClose(layout: SwipeLayout) {
                TAG
            }

            override fun onClose(layout: SwipeLayout) {
                TAG
            }

            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
                TAG
            }

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                TAG
            }
        }
        return swpListener
    }
}
