// Stand-in for Azure Notification Hubs' NotificationMessage (not served): a push message's title, body and data.
package com.microsoft.windowsazure.messaging.notificationhubs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NotificationMessage {
    private final String title;
    private final String body;
    private final Map<String, String> data;

    public NotificationMessage(String title, String body, Map<String, String> data) {
        this.title = title;
        this.body = body;
        this.data = data == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getData() {
        return data;
    }
}
