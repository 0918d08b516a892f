// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.module.http.HttpRequestUtil (written for this project, not copied).
// Holds the OkHttp client that the stand-in map uses to fetch styles, GeoJSON data and sprites.
package com.mapbox.mapboxsdk.module.http;

import okhttp3.OkHttpClient;

public final class HttpRequestUtil {
    private static OkHttpClient client;
    private static OkHttpClient defaultClient;
    private static boolean logEnabled = true;

    private HttpRequestUtil() {
    }

    public static synchronized void setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized boolean isLogEnabled() {
        return logEnabled;
    }

    /** Stand-in only: the client set by setOkHttpClient, or a default one. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client != null) {
            return client;
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }
}
