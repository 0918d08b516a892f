// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.camera.CameraUpdate (written for this project, not copied).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    /** The camera position this update leads to, computed against the map's current camera and size. */
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
