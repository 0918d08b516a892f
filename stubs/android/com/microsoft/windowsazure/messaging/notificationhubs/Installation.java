// Stand-in for Azure Notification Hubs' Installation (not served): this device's registration with the hub.
package com.microsoft.windowsazure.messaging.notificationhubs;

import java.util.Set;

public final class Installation {
    final String installationId;
    String pushChannel;
    final Set<String> tags;

    Installation(String installationId, String pushChannel, Set<String> tags) {
        this.installationId = installationId;
        this.pushChannel = pushChannel;
        this.tags = tags;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public Set<String> getTags() {
        return tags;
    }
}
