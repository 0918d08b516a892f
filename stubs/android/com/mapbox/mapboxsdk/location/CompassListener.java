// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.location.CompassListener (written for this project, not copied).
package com.mapbox.mapboxsdk.location;

public interface CompassListener {
    void onCompassChanged(float userHeading);

    void onCompassAccuracyChange(int compassStatus);
}
