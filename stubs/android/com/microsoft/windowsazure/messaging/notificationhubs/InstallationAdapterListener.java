// Stand-in for Azure Notification Hubs' InstallationAdapterListener (not served): told when the installation is saved.
package com.microsoft.windowsazure.messaging.notificationhubs;

public interface InstallationAdapterListener {
    void onInstallationSaved(Installation installation);
}
