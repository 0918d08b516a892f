// Stand-in for Azure Notification Hubs' NotificationListener (not served): receives the hub's push messages.
package com.microsoft.windowsazure.messaging.notificationhubs;

import android.content.Context;

public interface NotificationListener {
    void onPushNotificationReceived(Context context, NotificationMessage message);
}
