package com.prisavex.awe.adapter.notification;

import android.view.View;

import com.prisavex.awe.data.model.notice.NotificationsResponse;

/**
 * Click listener tied to one notification of an AWENotificationWithDeleteAdapter. Id 0 routes the
 * click to onDetailClick and any other id to onOpenBrowserClick. Both static handlers receive the
 * adapter, the notification fixed at construction, and the clicked view.
 */
public final class NotificationDeleteClickListener implements View.OnClickListener {
    public final AWENotificationWithDeleteAdapter adapter;
    public final int id;

    public final NotificationsResponse.Data.Notification notification;

    public NotificationDeleteClickListener(AWENotificationWithDeleteAdapter adapter, NotificationsResponse.Data.Notification notification, int id) {
        this.id = id;
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            AWENotificationWithDeleteAdapter.onOpenBrowserClick(this.adapter, this.notification, view);
        } else {
            AWENotificationWithDeleteAdapter.onDetailClick(this.adapter, this.notification, view);
        }
    }
}
