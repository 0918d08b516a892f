// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.style.sources.Source (written for this project, not copied).
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + "}";
    }
}
