/*
 * Click listener that forwards the clicked view to one of seven static handlers chosen by id. Ids
 * 0 to 3 go to the four notification and push message adapters, 4 and 5 go to
 * AWECouponDetailsFragment, and any other value goes to AWENotificationDetailsFragment. It holds
 * no state besides the id.
 */
package com.prisavex.awe.adapter.notification;

import android.view.View;

import com.prisavex.awe.ui.details.AWECouponDetailsFragment;
import com.prisavex.awe.ui.details.AWENotificationDetailsFragment;

public final class NotificationClickListener implements View.OnClickListener {
    public final int id;

    public NotificationClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AWENotificationAdapter.onNoOpClick(view);
                return;
            case 1:
                AWENotificationWithDeleteAdapter.onNoOpClick(view);
                return;
            case 2:
                AWEPushMessageAdapter.doNothingClick(view);
                return;
            case 3:
                AWEPushMessageWithDeleteAdapter.doNothingClick(view);
                return;
            case 4:
                AWECouponDetailsFragment.ignoreViewClick(view);
                return;
            case 5:
                AWECouponDetailsFragment.ignoreViewTap(view);
                return;
            // Reached for id 6 and for every id outside 0 to 5.
            default:
                AWENotificationDetailsFragment.ignoreClick(view);
                return;
        }
    }
}
