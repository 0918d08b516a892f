// Stand-in for Azure Notification Hubs' InstallationAdapterErrorListener (not served): told when saving fails.
package com.microsoft.windowsazure.messaging.notificationhubs;

public interface InstallationAdapterErrorListener {
    void onInstallationSaveError(Exception e);
}
