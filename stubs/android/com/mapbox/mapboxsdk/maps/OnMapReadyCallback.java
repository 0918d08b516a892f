// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.maps.OnMapReadyCallback (written for this project, not copied).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
