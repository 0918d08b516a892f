// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener (written for this project, not copied).
package com.mapbox.mapboxsdk.location;

public interface OnCameraTrackingChangedListener {
    void onCameraTrackingDismissed();

    void onCameraTrackingChanged(int currentMode);
}
