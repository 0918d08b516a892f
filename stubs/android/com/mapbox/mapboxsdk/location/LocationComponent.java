// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.location.LocationComponent (written for this project, not copied).
// Keeps the activation options, the last location, its LocationEngine and CompassEngine, the camera and render
// modes and the enabled flag. When enabled and started it asks the engine for updates; each location goes into
// the "mapbox-location-source" GeoJSON source shown by the mapbox-location-* layers, and in a tracking camera
// mode the camera follows it (and, in TRACKING_COMPASS, turns to the compass heading).
package com.mapbox.mapboxsdk.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.engine.LocationEngine;
import com.mapbox.mapboxsdk.location.engine.LocationEngineCallback;
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest;
import com.mapbox.mapboxsdk.location.engine.LocationEngineResult;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationComponent {
    static final String SOURCE_ID = "mapbox-location-source";
    static final String[] LAYER_IDS = {
        "mapbox-location-accuracy-layer",
        "mapbox-location-shadow-layer",
        "mapbox-location-background-layer",
        "mapbox-location-foreground-layer",
        "mapbox-location-bearing-layer"};

    private final MapboxMap mapboxMap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCameraTrackingChangedListener> trackingListeners = new CopyOnWriteArrayList<>();

    private LocationComponentActivationOptions activationOptions;
    private LocationComponentOptions options;
    private LocationEngine locationEngine;
    private LocationEngineRequest request = new LocationEngineRequest.Builder(1000L).build();
    private CompassEngine compassEngine;
    private Location lastLocation;
    private float lastHeading;
    private boolean activated;
    private boolean enabled;
    private boolean started = true;
    private boolean updatesRequested;
    private boolean compassRegistered;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;

    private final LocationEngineCallback<LocationEngineResult> engineCallback =
            new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                    final Location location = result == null ? null : result.getLastLocation();
                    if (location != null) {
                        runOnMain(() -> forceLocationUpdate(location));
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                }
            };

    private final CompassListener compassListener = new CompassListener() {
        @Override
        public void onCompassChanged(final float userHeading) {
            runOnMain(() -> onHeading(userHeading));
        }

        @Override
        public void onCompassAccuracyChange(int compassStatus) {
        }
    };

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        this.activationOptions = activationOptions;
        this.options = activationOptions.locationComponentOptions() != null
                ? activationOptions.locationComponentOptions()
                : LocationComponentOptions.builder(activationOptions.context()).build();
        if (activationOptions.locationEngineRequest() != null) {
            this.request = activationOptions.locationEngineRequest();
        }
        this.activated = true;
        // The engine is used exactly as given in the options, so when none was set the component
        // gets no engine; the SDK's component instead creates a default engine when
        // useDefaultLocationEngine is true.
        setLocationEngine(activationOptions.locationEngine());
        addLocationLayers(activationOptions.style());
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void applyStyle(LocationComponentOptions options) {
        // This only stores the options and leaves the location layers as they are, unlike the SDK,
        // whose applyStyle restyles the location icons and the accuracy circle with them.
        this.options = options;
    }

    public LocationComponentOptions getLocationComponentOptions() {
        return options;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        this.enabled = enabled;
        updateLayerVisibility();
        updateEngineSubscriptions();
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public void setLocationEngine(LocationEngine engine) {
        if (locationEngine != null && updatesRequested) {
            locationEngine.removeLocationUpdates(engineCallback);
            updatesRequested = false;
        }
        this.locationEngine = engine;
        updateEngineSubscriptions();
    }

    public CompassEngine getCompassEngine() {
        return compassEngine;
    }

    public void setCompassEngine(CompassEngine engine) {
        if (compassEngine != null && compassRegistered) {
            compassEngine.removeCompassListener(compassListener);
            compassRegistered = false;
        }
        this.compassEngine = engine;
        updateEngineSubscriptions();
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        boolean changed = this.cameraMode != cameraMode;
        this.cameraMode = cameraMode;
        if (changed) {
            for (OnCameraTrackingChangedListener listener : trackingListeners) {
                listener.onCameraTrackingChanged(cameraMode);
            }
        }
        followLocation();
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        // This only stores the mode and leaves the layers unchanged, unlike the SDK, where the
        // render mode chooses which location icon is drawn.
        this.renderMode = renderMode;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void forceLocationUpdate(Location location) {
        if (!activated || location == null) {
            return;
        }
        lastLocation = location;
        Style style = mapboxMap.getStyle();
        if (style != null) {
            GeoJsonSource source = style.getSourceAs(SOURCE_ID);
            if (source != null) {
                // The source point is replaced at once, while the SDK's component animates the
                // location icon from the old position to the new one.
                source.setGeoJson(FeatureCollection.fromFeature(Feature.fromGeometry(
                        Point.fromLngLat(location.getLongitude(), location.getLatitude()))));
            }
        }
        followLocation();
    }

    public void zoomWhileTracking(double zoomLevel) {
        zoomWhileTracking(zoomLevel, 750, null);
    }

    public void zoomWhileTracking(double zoomLevel, long animationDuration) {
        zoomWhileTracking(zoomLevel, animationDuration, null);
    }

    /** Zooms while a tracking camera mode is on; otherwise the callback is cancelled. */
    public void zoomWhileTracking(double zoomLevel, long animationDuration, MapboxMap.CancelableCallback callback) {
        if (!activated || !enabled || !CameraMode.isTracking(cameraMode)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        mapboxMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), (int) animationDuration, callback);
    }

    public void addOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) {
        trackingListeners.add(listener);
    }

    public void removeOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) {
        trackingListeners.remove(listener);
    }

    public void onStart() {
        started = true;
        updateEngineSubscriptions();
    }

    public void onStop() {
        started = false;
        updateEngineSubscriptions();
    }

    public void onDestroy() {
        started = false;
        updateEngineSubscriptions();
        trackingListeners.clear();
    }

    // ---- internals -------------------------------------------------------------------------

    private void checkActivated() {
        if (!activated) {
            throw new IllegalStateException(
                    "The LocationComponent has to be activated with LocationComponent#activateLocationComponent");
        }
    }

    private void updateEngineSubscriptions() {
        boolean wanted = activated && enabled && started;
        if (locationEngine != null) {
            if (wanted && !updatesRequested) {
                locationEngine.requestLocationUpdates(request, engineCallback, Looper.getMainLooper());
                locationEngine.getLastLocation(engineCallback);
                updatesRequested = true;
            } else if (!wanted && updatesRequested) {
                locationEngine.removeLocationUpdates(engineCallback);
                updatesRequested = false;
            }
        }
        if (compassEngine != null) {
            if (wanted && !compassRegistered) {
                compassEngine.addCompassListener(compassListener);
                compassRegistered = true;
            } else if (!wanted && compassRegistered) {
                compassEngine.removeCompassListener(compassListener);
                compassRegistered = false;
            }
        }
    }

    private void onHeading(float heading) {
        lastHeading = heading;
        if (enabled && cameraMode == CameraMode.TRACKING_COMPASS) {
            mapboxMap.moveCamera(CameraUpdateFactory.bearingTo(heading));
        }
    }

    private void followLocation() {
        if (!enabled || lastLocation == null || !CameraMode.isTracking(cameraMode)) {
            return;
        }
        CameraPosition.Builder builder = new CameraPosition.Builder(mapboxMap.getCameraPosition())
                .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        if (cameraMode == CameraMode.TRACKING_COMPASS) {
            builder.bearing(lastHeading);
        } else if (cameraMode == CameraMode.TRACKING_GPS && lastLocation.hasBearing()) {
            builder.bearing(lastLocation.getBearing());
        } else if (cameraMode == CameraMode.TRACKING_GPS_NORTH) {
            builder.bearing(0);
        }
        // The camera jumps straight to the new target through moveCamera, while the SDK's
        // component animates the camera toward each new location in a tracking mode.
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    private void addLocationLayers(Style style) {
        if (style == null) {
            return;
        }
        if (style.getSource(SOURCE_ID) == null) {
            style.addSource(new GeoJsonSource(SOURCE_ID, FeatureCollection.fromFeatures(new ArrayList<Feature>())));
        }
        for (String id : LAYER_IDS) {
            if (style.getLayer(id) != null) {
                continue;
            }
            Layer layer = id.equals(LAYER_IDS[0]) ? new CircleLayer(id, SOURCE_ID) : new SymbolLayer(id, SOURCE_ID);
            style.addLayer(layer);
        }
        updateLayerVisibility();
    }

    private void updateLayerVisibility() {
        Style style = mapboxMap.getStyle();
        if (style == null) {
            return;
        }
        for (String id : LAYER_IDS) {
            Layer layer = style.getLayer(id);
            if (layer != null) {
                layer.setProperties(PropertyFactory.visibility(enabled ? Property.VISIBLE : Property.NONE));
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
