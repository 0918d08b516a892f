/*
 * Click listener that forwards a click on AWENotificationFragment to one of two static
 * switchTabBar handlers, chosen by action id.
 */
package com.prisavex.awe.ui.menu;

import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {
    public final int actionId;

    public final AWENotificationFragment fragment;

    public NotificationClickListener(AWENotificationFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The order runs against the suffixes: id 0 runs lambda1, and every other id runs lambda0.
        switch (this.actionId) {
            case 0:
                AWENotificationFragment.switchTabBar$lambda1(this.fragment, view);
                return;
            default:
                AWENotificationFragment.switchTabBar$lambda0(this.fragment, view);
                return;
        }
    }
}
