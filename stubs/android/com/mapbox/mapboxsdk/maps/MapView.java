// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.MapView (written for this project, not copied).
// A FrameLayout that owns one MapboxMap, hands it out through getMapAsync (posted to the main looper), keeps
// the map-event listeners, turns taps, long presses and drags into map clicks and camera pans, and saves the
// camera in onSaveInstanceState.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "mapbox_cameraPosition";

    private final MapboxMapOptions mapboxMapOptions;
    private final MapboxMap mapboxMap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private boolean destroyed;
    private boolean started;
    private boolean resumed;

    private final List<OnDidFinishLoadingMapListener> didFinishLoadingMapListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFailLoadingMapListener> didFailLoadingMapListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidBecomeIdleListener> didBecomeIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> didFinishLoadingStyleListeners = new CopyOnWriteArrayList<>();

    public interface OnDidFinishLoadingMapListener {
        void onDidFinishLoadingMap();
    }

    public interface OnDidFailLoadingMapListener {
        void onDidFailLoadingMap(String errorMessage);
    }

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public MapView(Context context) {
        this(context, MapboxMapOptions.createFromAttributes(context));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mapboxMapOptions = MapboxMapOptions.createFromAttributes(context, attrs);
        this.mapboxMap = new MapboxMap(this);
        this.gestureDetector = createGestureDetector(context);
        applyOptions();
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        this.mapboxMapOptions = options != null ? options : MapboxMapOptions.createFromAttributes(context);
        this.mapboxMap = new MapboxMap(this);
        this.gestureDetector = createGestureDetector(context);
        applyOptions();
    }

    private void applyOptions() {
        mapboxMap.setMinZoomPreference(mapboxMapOptions.getMinZoomPreference());
        mapboxMap.setMaxZoomPreference(mapboxMapOptions.getMaxZoomPreference());
        if (mapboxMapOptions.getCamera() != null) {
            final CameraPosition camera = mapboxMapOptions.getCamera();
            mapboxMap.moveCamera(map -> camera);
        }
    }

    private GestureDetector createGestureDetector(Context context) {
        // Handles only tap, long press and one-finger pan; pinch zoom, rotate, tilt, double-tap
        // zoom and fling, which MapLibre's MapView supports, do nothing here.
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mapboxMap.dispatchClick(new PointF(e.getX(), e.getY()));
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapboxMap.dispatchLongClick(new PointF(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mapboxMap.getUiSettings().isScrollGesturesEnabled()) {
                    return false;
                }
                mapboxMap.scrollBy(distanceX, distanceY);
                return true;
            }
        });
    }

    /** The map's render surface takes all the space it is offered, wrap_content included, as MapLibre's surface view does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CAMERA)) {
            double[] c = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (c != null && c.length == 5) {
                final CameraPosition camera = new CameraPosition(new LatLng(c[0], c[1]), c[2], c[3], c[4]);
                mapboxMap.moveCamera(map -> camera);
            }
        }
    }

    public void onStart() {
        started = true;
        mapboxMap.getLocationComponent().onStart();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
        mapboxMap.getLocationComponent().onStop();
    }

    /**
     * Empty, unlike MapLibre, which passes low memory on to its native map.
     */
    public void onLowMemory() {
    }

    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mapboxMap.onDestroy();
        didFinishLoadingMapListeners.clear();
        didFailLoadingMapListeners.clear();
        didBecomeIdleListeners.clear();
        didFinishLoadingStyleListeners.clear();
    }

    /**
     * Only the camera is saved, as five doubles that onCreate reads back; MapLibre also saves the
     * map's UI and gesture settings.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = mapboxMap.getCameraPosition();
        LatLng t = c.target != null ? c.target : new LatLng();
        outState.putDoubleArray(STATE_CAMERA, new double[] {t.getLatitude(), t.getLongitude(), c.zoom, c.tilt, c.bearing});
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    boolean isStarted() {
        return started;
    }

    boolean isResumed() {
        return resumed;
    }

    // ---- map events ------------------------------------------------------------------------

    public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        didFinishLoadingMapListeners.add(listener);
    }

    public void removeOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        didFinishLoadingMapListeners.remove(listener);
    }

    public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
        didFailLoadingMapListeners.add(listener);
    }

    public void removeOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
        didFailLoadingMapListeners.remove(listener);
    }

    public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        didBecomeIdleListeners.add(listener);
    }

    public void removeOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        didBecomeIdleListeners.remove(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        didFinishLoadingStyleListeners.add(listener);
    }

    public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        didFinishLoadingStyleListeners.remove(listener);
    }

    /** After the style's own callbacks: style listeners, then the map counts as loaded. */
    void notifyStyleLoaded() {
        for (OnDidFinishLoadingStyleListener listener : didFinishLoadingStyleListeners) {
            listener.onDidFinishLoadingStyle();
        }
        for (OnDidFinishLoadingMapListener listener : didFinishLoadingMapListeners) {
            listener.onDidFinishLoadingMap();
        }
        invalidate();
    }

    void notifyDidFailLoadingMap(String message) {
        for (OnDidFailLoadingMapListener listener : didFailLoadingMapListeners) {
            listener.onDidFailLoadingMap(message);
        }
    }

    void notifyDidBecomeIdle() {
        for (OnDidBecomeIdleListener listener : didBecomeIdleListeners) {
            listener.onDidBecomeIdle();
        }
        invalidate();
    }
}
