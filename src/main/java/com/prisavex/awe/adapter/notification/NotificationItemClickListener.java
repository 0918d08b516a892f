/*
 * Click listener tied to one notification of an AWENotificationAdapter. Id 0 routes the click to
 * onDetailClick and any other id to onOpenBrowserClick. Both handlers receive the adapter, the
 * notification captured at construction, and the clicked view.
 */
package com.prisavex.awe.adapter.notification;

import android.view.View;

import com.prisavex.awe.data.model.notice.NotificationsResponse;

public final class NotificationItemClickListener implements View.OnClickListener {
    public final int id;
    public final AWENotificationAdapter adapter;

    public final NotificationsResponse.Data.Notification notification;

    public NotificationItemClickListener(AWENotificationAdapter adapter, NotificationsResponse.Data.Notification notification, int id) {
        this.id = id;
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        if (this.id != 0) {
            AWENotificationAdapter.onOpenBrowserClick(this.adapter, this.notification, view);
        } else {
            AWENotificationAdapter.onDetailClick(this.adapter, this.notification, view);
        }
    }
}
