// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.sources.GeoJsonOptions (written for this project, not copied).
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class GeoJsonOptions extends HashMap<String, Object> {
    public GeoJsonOptions withCluster(boolean cluster) {
        put("cluster", cluster);
        return this;
    }

    public GeoJsonOptions withClusterMaxZoom(int clusterMaxZoom) {
        put("clusterMaxZoom", clusterMaxZoom);
        return this;
    }

    public GeoJsonOptions withClusterRadius(int clusterRadius) {
        put("clusterRadius", clusterRadius);
        return this;
    }

    public GeoJsonOptions withMaxZoom(int maxZoom) {
        put("maxzoom", maxZoom);
        return this;
    }

    /**
     * Package-private helper not in MapLibre's GeoJsonOptions; used by this package's
     * GeoJsonSource.
     */
    boolean isCluster() {
        return Boolean.TRUE.equals(get("cluster"));
    }

    int getInt(String key, int fallback) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }
}
