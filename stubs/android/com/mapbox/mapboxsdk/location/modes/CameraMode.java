// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.modes.CameraMode (written for this project, not copied).
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    public static final int NONE = 8;
    public static final int NONE_COMPASS = 16;
    public static final int NONE_GPS = 22;
    public static final int TRACKING = 24;
    public static final int TRACKING_COMPASS = 32;
    public static final int TRACKING_GPS = 34;
    public static final int TRACKING_GPS_NORTH = 36;

    private CameraMode() {
    }

    public static boolean isTracking(int mode) {
        return mode == TRACKING || mode == TRACKING_COMPASS || mode == TRACKING_GPS || mode == TRACKING_GPS_NORTH;
    }
}
