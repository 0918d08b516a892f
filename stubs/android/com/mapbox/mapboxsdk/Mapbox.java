// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.Mapbox (written for this project, not copied).
// Keeps the application context, the API key and the chosen tile server; nothing native is loaded.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private final Context context;
    private final String apiKey;
    private final WellKnownTileServer tileServer;

    private Mapbox(Context context, String apiKey, WellKnownTileServer tileServer) {
        this.context = context;
        this.apiKey = apiKey;
        this.tileServer = tileServer;
    }

    public static synchronized Mapbox getInstance(Context context, String apiKey, WellKnownTileServer tileServer) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new Mapbox(app, apiKey, tileServer);
        return instance;
    }

    public static synchronized Context getApplicationContext() {
        if (instance == null) {
            throw new IllegalStateException("Mapbox.getInstance(...) was not called");
        }
        return instance.context;
    }

    public static synchronized String getApiKey() {
        return instance == null ? null : instance.apiKey;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    static synchronized WellKnownTileServer getTileServer() {
        return instance == null ? null : instance.tileServer;
    }
}
