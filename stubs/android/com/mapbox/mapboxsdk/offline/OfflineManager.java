// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.offline.OfflineManager (written for this project, not copied).
// The stand-in keeps no tile database, so clearing the ambient cache always succeeds (reported on the main thread).
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OfflineManager {
    private static OfflineManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int ambientCacheClears;

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    private OfflineManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager(context);
        }
        return instance;
    }

    public void clearAmbientCache(final FileSourceCallback callback) {
        synchronized (this) {
            ambientCacheClears++;
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    synchronized int getAmbientCacheClears() {
        return ambientCacheClears;
    }
}
