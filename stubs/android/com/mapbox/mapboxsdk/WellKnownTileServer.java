// Stand-in for the MapLibre Android SDK enum com.mapbox.mapboxsdk.WellKnownTileServer (written for this project, not copied).
package com.mapbox.mapboxsdk;

public enum WellKnownTileServer {
    MapTiler,
    Mapbox,
    MapLibre
}
