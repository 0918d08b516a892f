/*
 * Lists the notifications in two tabs. The promotional tab shows the venue's notifications
 * (Notifications/All), merged with the copies cached in preferences so that read and deleted states
 * survive; the personal tab shows a member's push messages (PushMessage/MessagesByToken) and is
 * offered only when logged in. dataManager.notificationType chooses the tab that opens first (a
 * personal push or deep link sets it). A member's rows can be swiped open to delete them; a guest
 * gets plain rows. Rows open the notification details or the notification's link.
 */
package com.prisavex.awe.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asiaworld.expo.R
import com.prisavex.awe.adapter.notification.AWENotificationAdapter
import com.prisavex.awe.adapter.notification.AWENotificationWithDeleteAdapter
import com.prisavex.awe.adapter.notification.AWEPushMessageWithDeleteAdapter
import com.prisavex.awe.data.model.notice.NotificationsResponse
import com.prisavex.awe.data.model.notification.MessagesResponse
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENotificationType

class AWENotificationFragment : AWEBaseFragment() {

    private var notificationRV: RecyclerView? = null
    private var noNotificationTV: TextView? = null
    private var promotionalTabBtn: AppCompatButton? = null
    private var personalTabBtn: AppCompatButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        notificationRV = view.findViewById(R.id.notificationRV)
        noNotificationTV = view.findViewById(R.id.noNotificationTV)
        promotionalTabBtn = view.findViewById(R.id.promotionalTabBtn)
        personalTabBtn = view.findViewById(R.id.personalTabBtn)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.apply {
            setTitle(getString(R.string.notifications))
            hiddenRightBtn()
        }
        notificationRV?.layoutManager = LinearLayoutManager(context)
        promotionalTabBtn?.setOnClickListener { switchTabBar(AWENotificationType.PROMOTIONAL) }
        personalTabBtn?.setOnClickListener { switchTabBar(AWENotificationType.PERSONAL) }
        personalTabBtn?.visibility = if (accessTokenManager.isLogin()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        val type = if (accessTokenManager.isLogin()) dataManager.notificationType else AWENotificationType.PROMOTIONAL
        switchTabBar(type)
    }

    /** Marks the chosen tab, remembers it and loads its list. */
    fun switchTabBar(type: AWENotificationType) {
        dataManager.notificationType = type
        promotionalTabBtn?.isSelected = type == AWENotificationType.PROMOTIONAL
        personalTabBtn?.isSelected = type == AWENotificationType.PERSONAL
        promotionalTabBtn?.alpha = if (type == AWENotificationType.PROMOTIONAL) 1f else 0.5f
        personalTabBtn?.alpha = if (type == AWENotificationType.PERSONAL) 1f else 0.5f
        when (type) {
            AWENotificationType.PROMOTIONAL -> {
                showNotifications()
                callNotificationsAPI()
            }
            AWENotificationType.PERSONAL -> callMessagesAPI()
        }
    }

    /** Shows the cached notifications that are neither deleted nor withdrawn. */
    private fun showNotifications() {
        val list = dataManager.getNotificationsWithoutRemoved().filterNotNull()
        notificationRV?.adapter = if (accessTokenManager.isLogin()) {
            AWENotificationWithDeleteAdapter(baseActivity).apply { updateAdapter(list) }
        } else {
            AWENotificationAdapter(baseActivity, list)
        }
        showEmpty(list.isEmpty())
    }

    private fun showEmpty(isEmpty: Boolean) {
        notificationRV?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        noNotificationTV?.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    fun callNotificationsAPI() {
        viewModel.getNotifications().observe(viewLifecycleOwner) {
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS && dataManager.notificationType == AWENotificationType.PROMOTIONAL) {
                val notifications = (it.data as? NotificationsResponse)?.data?.notifications
                baseActivity?.updateNotificationStatus(notifications?.toMutableList<NotificationsResponse.Data.Notification?>())
                // Every notification fetched now counts as seen for the unread badge.
                dataManager.notificationsSize = notifications?.size ?: 0
                showNotifications()
            }
        }
    }

    fun callMessagesAPI() {
        notificationRV?.adapter = AWEPushMessageWithDeleteAdapter(baseActivity)
        viewModel.getMessages().observe(viewLifecycleOwner) {
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS && dataManager.notificationType == AWENotificationType.PERSONAL) {
                val messages = (it.data as? MessagesResponse)?.data?.messages.orEmpty()
                (notificationRV?.adapter as? AWEPushMessageWithDeleteAdapter)?.updateAdapter(messages)
                showEmpty(messages.isEmpty())
            }
        }
    }
}
