// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.engine.LocationEngineResult (written for this project, not copied).
package com.mapbox.mapboxsdk.location.engine;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the SDK class, this stub has no extractResult(Intent), so results sent through a
 * PendingIntent cannot be read back.
 */
public final class LocationEngineResult {
    private final List<Location> locations;

    private LocationEngineResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(locations);
    }

    public static LocationEngineResult create(Location location) {
        List<Location> list = new ArrayList<>();
        if (location != null) {
            list.add(location);
        }
        return new LocationEngineResult(list);
    }

    public static LocationEngineResult create(List<Location> locations) {
        List<Location> list = new ArrayList<>();
        if (locations != null) {
            for (Location l : locations) {
                if (l != null) {
                    list.add(l);
                }
            }
        }
        return new LocationEngineResult(list);
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
