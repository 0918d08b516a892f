// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.MapboxMap (written for this project, not copied).
// Keeps the camera (with zoom limits and target bounds), the projection, the Style (loaded off the main thread,
// delivered on it) and the listeners. Camera changes apply at once; their callbacks and the idle events are
// posted to the main looper.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {
    private static final double DEFAULT_MIN_ZOOM = 0;
    private static final double DEFAULT_MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private boolean cameraChanged;
    private double minZoom = DEFAULT_MIN_ZOOM;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private LatLngBounds cameraTargetBounds;
    private CancelableCallback pendingCallback;
    private boolean idlePosted;

    private Style style;
    private int styleGeneration;
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();

    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    /**
     * The scale, move and rotate listeners are stored but never called, since no gesture here
     * reports to them; MapLibre calls them during pinch, drag and rotate gestures.
     */
    private final List<OnScaleListener> scaleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnRotateListener> rotateListeners = new CopyOnWriteArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
        this.locationComponent = new LocationComponent(this);
    }

    // ---- listener interfaces ----------------------------------------------------------------

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnScaleListener {
        void onScaleBegin(StandardScaleGestureDetector detector);

        void onScale(StandardScaleGestureDetector detector);

        void onScaleEnd(StandardScaleGestureDetector detector);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnRotateListener {
        void onRotateBegin(RotateGestureDetector detector);

        void onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    // ---- camera ----------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setCameraPosition(CameraPosition position) {
        moveCamera(map -> position);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public void easeCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void easeCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    /**
     * The duration is ignored: every ease and animate call jumps to the target at once, unlike
     * MapLibre, which animates the camera over the given time, so any onCameraMove arrives once
     * rather than once per frame.
     */
    public void easeCamera(CameraUpdate update, int durationMs) {
        applyCamera(update, null);
    }

    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public void cancelTransitions() {
        CancelableCallback pending = pendingCallback;
        pendingCallback = null;
        if (pending != null) {
            pending.onCancel();
        }
    }

    /**
     * The finish callback and the idle event are posted to the main looper, so they still arrive
     * later even though the camera has already jumped; a later camera change cancels a callback
     * that has not run yet.
     */
    private void applyCamera(CameraUpdate update, final CancelableCallback callback) {
        cancelTransitions();
        CameraPosition target = update.getCameraPosition(this);
        if (target != null) {
            camera = constrain(target);
            cameraChanged = true;
            for (OnCameraMoveListener listener : cameraMoveListeners) {
                listener.onCameraMove();
            }
        }
        if (callback != null) {
            pendingCallback = callback;
            mainHandler.post(() -> {
                if (pendingCallback == callback) {
                    pendingCallback = null;
                    callback.onFinish();
                }
            });
        }
        postIdle();
    }

    private CameraPosition constrain(CameraPosition target) {
        LatLng t = target.target != null ? target.target : camera.target;
        if (cameraTargetBounds != null) {
            t = new LatLng(
                    Math.max(cameraTargetBounds.getLatSouth(), Math.min(cameraTargetBounds.getLatNorth(), t.getLatitude())),
                    Math.max(cameraTargetBounds.getLonWest(), Math.min(cameraTargetBounds.getLonEast(), t.getLongitude())));
        }
        t = new LatLng(Math.max(-Projection.MAX_LATITUDE, Math.min(Projection.MAX_LATITUDE, t.getLatitude())),
                t.getLongitude());
        double zoom = target.zoom < 0 ? camera.zoom : Math.max(minZoom, Math.min(maxZoom, target.zoom));
        double bearing = target.bearing < 0 ? camera.bearing : target.bearing;
        double tilt = target.tilt < 0 ? camera.tilt : target.tilt;
        double[] padding = target.padding != null ? target.padding : camera.padding;
        return new CameraPosition(t, zoom, tilt, bearing, padding);
    }

    void postIdle() {
        if (idlePosted) {
            return;
        }
        idlePosted = true;
        mainHandler.post(() -> {
            idlePosted = false;
            if (mapView.isDestroyed()) {
                return;
            }
            for (OnCameraIdleListener listener : cameraIdleListeners) {
                listener.onCameraIdle();
            }
            mapView.notifyDidBecomeIdle();
        });
    }

    /** The camera that shows the bounds inside the view minus padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        int[] pad = padding != null && padding.length == 4 ? padding : new int[4];
        double b = Math.toRadians(bearing);
        double[][] corners = {
            Projection.project(bounds.getNorthWest(), Projection.TILE_SIZE),
            Projection.project(bounds.getNorthEast(), Projection.TILE_SIZE),
            Projection.project(bounds.getSouthEast(), Projection.TILE_SIZE),
            Projection.project(bounds.getSouthWest(), Projection.TILE_SIZE)};
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double cx0 = 0;
        double cy0 = 0;
        for (double[] c : corners) {
            double sx = c[0] * Math.cos(b) + c[1] * Math.sin(b);
            double sy = -c[0] * Math.sin(b) + c[1] * Math.cos(b);
            minX = Math.min(minX, sx);
            maxX = Math.max(maxX, sx);
            minY = Math.min(minY, sy);
            maxY = Math.max(maxY, sy);
            cx0 += c[0] / 4;
            cy0 += c[1] / 4;
        }
        double availW = mapView.getWidth() - pad[0] - pad[2];
        double availH = mapView.getHeight() - pad[1] - pad[3];
        double zoom;
        if (availW <= 0 || availH <= 0) {
            zoom = camera.zoom;
        } else {
            double scale = Math.min(availW / Math.max(maxX - minX, 1e-12), availH / Math.max(maxY - minY, 1e-12));
            zoom = Math.log(scale) / Math.log(2);
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        double worldSize = Projection.worldSize(zoom);
        CameraPosition withoutTarget = new CameraPosition(camera.target, zoom, tilt, bearing, camera.padding);
        double[] viewCenter = projection.center(withoutTarget);
        double ox = pad[0] + availW / 2 - viewCenter[0];
        double oy = pad[1] + availH / 2 - viewCenter[1];
        if (availW <= 0 || availH <= 0) {
            ox = 0;
            oy = 0;
        }
        double dx = ox * Math.cos(b) - oy * Math.sin(b);
        double dy = ox * Math.sin(b) + oy * Math.cos(b);
        double scaleToZoom = worldSize / Projection.TILE_SIZE;
        LatLng target = Projection.unproject(cx0 * scaleToZoom - dx, cy0 * scaleToZoom - dy, worldSize);
        return new CameraPosition(target, zoom, tilt, bearing, camera.padding);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = Math.max(DEFAULT_MIN_ZOOM, Math.min(DEFAULT_MAX_ZOOM, minZoom));
        if (camera.zoom < this.minZoom) {
            moveCamera(map -> camera);
        }
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMinZoomPreference() {
        return minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = Math.max(DEFAULT_MIN_ZOOM, Math.min(DEFAULT_MAX_ZOOM, maxZoom));
        if (camera.zoom > this.maxZoom) {
            moveCamera(map -> camera);
        }
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public double getMaxZoomPreference() {
        return maxZoom;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        this.cameraTargetBounds = bounds;
        if (bounds != null) {
            moveCamera(map -> camera);
        }
    }

    // ---- style -----------------------------------------------------------------------------

    /** The style once it is fully loaded, otherwise null. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Calls back now when the style is loaded, otherwise once it is. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        Style loaded = getStyle();
        if (loaded != null) {
            onStyleLoaded.onStyleLoaded(loaded);
        } else {
            awaitingStyle.add(onStyleLoaded);
        }
    }

    public void setStyle(String uri) {
        setStyle(new Style.Builder().fromUri(uri), null);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        setStyle(new Style.Builder().fromUri(uri), callback);
    }

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    public void setStyle(final Style.Builder builder, final Style.OnStyleLoaded callback) {
        final int generation = ++styleGeneration;
        if (style != null) {
            style.setFullyLoaded(false);
        }
        style = null;
        StyleLoader.load(mapView.getContext(), builder, (parsed, error) -> mainHandler.post(() -> {
            if (generation != styleGeneration || mapView.isDestroyed()) {
                return;
            }
            if (error != null) {
                mapView.notifyDidFailLoadingMap(String.valueOf(error.getMessage()));
                return;
            }
            onStyleParsed(new Style(builder, parsed), parsed, callback);
        }));
    }

    private void onStyleParsed(Style loaded, StyleLoader.Parsed parsed, Style.OnStyleLoaded callback) {
        style = loaded;
        loaded.setFullyLoaded(true);
        if (!cameraChanged && parsed.centerLat != null) {
            CameraPosition.Builder b = new CameraPosition.Builder(camera)
                    .target(new LatLng(parsed.centerLat, parsed.centerLon));
            if (parsed.zoom != null) {
                b.zoom(parsed.zoom);
            }
            if (parsed.bearing != null) {
                b.bearing(parsed.bearing);
            }
            if (parsed.pitch != null) {
                b.tilt(parsed.pitch);
            }
            camera = constrain(b.build());
        }
        if (callback != null) {
            callback.onStyleLoaded(loaded);
        }
        List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyle);
        awaitingStyle.clear();
        for (Style.OnStyleLoaded listener : waiting) {
            if (style == loaded) {
                listener.onStyleLoaded(loaded);
            }
        }
        mapView.notifyStyleLoaded();
        postIdle();
    }

    // ---- queries ---------------------------------------------------------------------------

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, Expression filter, String... layerIds) {
        return FeatureQuery.query(this, new RectF(coordinates.x, coordinates.y, coordinates.x, coordinates.y),
                true, filter, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter, String... layerIds) {
        return FeatureQuery.query(this, coordinates, false, filter, layerIds);
    }

    // ---- listeners -------------------------------------------------------------------------

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.remove(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnScaleListener(OnScaleListener listener) {
        scaleListeners.add(listener);
    }

    public void removeOnScaleListener(OnScaleListener listener) {
        scaleListeners.remove(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void removeOnMoveListener(OnMoveListener listener) {
        moveListeners.remove(listener);
    }

    public void addOnRotateListener(OnRotateListener listener) {
        rotateListeners.add(listener);
    }

    public void removeOnRotateListener(OnRotateListener listener) {
        rotateListeners.remove(listener);
    }

    // ---- gestures from the view ------------------------------------------------------------

    /** A tap at a screen point: click listeners in order until one consumes it. */
    boolean dispatchClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    boolean dispatchLongClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : mapLongClickListeners) {
            if (listener.onMapLongClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    /** Pans the camera by a screen distance (a one-finger drag). */
    void scrollBy(float dx, float dy) {
        PointF center = projection.toScreenLocation(camera.target);
        final LatLng target = projection.fromScreenLocation(new PointF(center.x + dx, center.y + dy));
        moveCamera(map -> new CameraPosition.Builder(camera).target(target).build());
    }

    void onDestroy() {
        styleGeneration++;
        cancelTransitions();
        awaitingStyle.clear();
        if (style != null) {
            style.setFullyLoaded(false);
        }
        locationComponent.onDestroy();
    }

    MapView getMapView() {
        return mapView;
    }
}
