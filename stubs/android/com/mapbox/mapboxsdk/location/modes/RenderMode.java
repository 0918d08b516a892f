// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.modes.RenderMode (written for this project, not copied).
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int NORMAL = 18;
    public static final int COMPASS = 4;
    public static final int GPS = 8;

    private RenderMode() {
    }
}
