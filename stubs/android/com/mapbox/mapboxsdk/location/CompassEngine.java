// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.location.CompassEngine (written for this project, not copied).
package com.mapbox.mapboxsdk.location;

public interface CompassEngine {
    void addCompassListener(CompassListener compassListener);

    void removeCompassListener(CompassListener compassListener);

    float getLastHeading();

    int getLastAccuracySensorStatus();
}
