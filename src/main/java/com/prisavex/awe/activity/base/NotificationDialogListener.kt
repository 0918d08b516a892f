/*
 * The positive button opens the notifications screen, first setting the personal notification type
 * when the payload's type says so; closing does nothing.
 */
package com.prisavex.awe.activity.base

import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationType

class NotificationDialogListener(
    private val data: Map<String, String?>?,
    private val activity: AWEBaseActivity
) : DialogListener {
    override fun onClickPositiveBtn() {
        // Null data or a missing "type" key fails this check, leaving notificationType as it was
        // while navigation below still runs.
        if (data?.get("type") == AWENotificationType.PERSONAL.code)
            activity.dataManager.notificationType = AWENotificationType.PERSONAL
        AWENavActivity.startNavActivity(activity, AWENavType.NOTIFICATIONS)
    }

    override fun onClickCloseBtn() {
        /* No-op. */
    }
}
