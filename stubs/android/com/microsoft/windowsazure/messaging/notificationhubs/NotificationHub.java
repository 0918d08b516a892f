// Stand-in for Azure Notification Hubs' com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub
// (com.microsoft.azure:notification-hubs-android-sdk, not served), written from the app's callers.
// Keeps the hub's registration (an Installation with its id, push channel and tags, persisted in the app's
// SharedPreferences), the message listener and the installation listeners, and hands each push message on to the
// listener. Nothing is sent to Azure: saving the installation only stores it and reports it to the saved-listener.
package com.microsoft.windowsazure.messaging.notificationhubs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class NotificationHub {
    private static final String PREFS = "notification_hub_installation";

    private static Application application;
    private static String hubName;
    private static String connectionString;
    private static Installation installation;
    private static NotificationListener listener;
    private static InstallationAdapterListener savedListener;
    private static InstallationAdapterErrorListener failureListener;

    private NotificationHub() {
    }

    /** Starts the hub: loads (or creates) this device's installation and saves it. */
    public static synchronized void start(Application app, String name, String connection) {
        application = app;
        hubName = name;
        connectionString = connection;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("installationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        installation = new Installation(id, prefs.getString("pushChannel", null),
                new HashSet<>(prefs.getStringSet("tags", new HashSet<String>())));
        // The real SDK saves asynchronously, so listeners set right after start() still hear of it.
        new Handler(Looper.getMainLooper()).post(NotificationHub::saveInstallation);
    }

    public static synchronized void setListener(NotificationListener notificationListener) {
        listener = notificationListener;
    }

    public static synchronized void setInstallationSavedListener(InstallationAdapterListener l) {
        savedListener = l;
    }

    public static synchronized void setInstallationSaveFailureListener(InstallationAdapterErrorListener l) {
        failureListener = l;
    }

    public static synchronized void setPushChannel(String token) {
        requireInstallation().pushChannel = token;
        saveInstallation();
    }

    public static synchronized boolean addTags(Collection<String> tags) {
        boolean changed = requireInstallation().tags.addAll(tags);
        if (changed) saveInstallation();
        return changed;
    }

    public static synchronized Set<String> getTags() {
        return new HashSet<>(requireInstallation().tags);
    }

    /** Hands a received push message on to the listener, as the SDK's own messaging receiver does. */
    public static void relayMessage(Context context, NotificationMessage message) {
        NotificationListener l;
        synchronized (NotificationHub.class) {
            l = listener;
        }
        if (l != null) {
            l.onPushNotificationReceived(context, message);
        }
    }

    private static Installation requireInstallation() {
        if (installation == null) {
            throw new IllegalStateException("NotificationHub.start() has not been called");
        }
        return installation;
    }

    private static synchronized void saveInstallation() {
        if (installation == null || application == null) return;
        try {
            if (hubName == null || hubName.isEmpty() || connectionString == null || connectionString.isEmpty()) {
                throw new IllegalArgumentException("Notification hub name and connection string are required");
            }
            application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("installationId", installation.installationId)
                    .putString("pushChannel", installation.pushChannel)
                    .putStringSet("tags", new HashSet<>(installation.tags))
                    .apply();
            if (savedListener != null) savedListener.onInstallationSaved(installation);
        } catch (RuntimeException e) {
            if (failureListener != null) failureListener.onInstallationSaveError(e);
        }
    }
}
