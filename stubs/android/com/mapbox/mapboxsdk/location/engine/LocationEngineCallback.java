// Stand-in for the MapLibre Android SDK interface com.mapbox.mapboxsdk.location.engine.LocationEngineCallback (written for this project, not copied).
package com.mapbox.mapboxsdk.location.engine;

public interface LocationEngineCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception exception);
}
