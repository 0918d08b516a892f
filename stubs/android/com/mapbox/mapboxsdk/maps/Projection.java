// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.Projection (written for this project, not copied).
// Web-Mercator with 512-px tiles: the camera target sits at the centre of the view's padded area, the map is
// rotated by the camera bearing; tilt is not modelled.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Converts between geographic and screen coordinates in Java from the current camera position and
 * the view size, unlike the SDK, which asks the native map renderer; toScreenLocation projects
 * both the point and the camera target, then rotates their offset by the bearing around the padded
 * centre, and fromScreenLocation runs the same steps in reverse.
 */
public class Projection {
    static final double TILE_SIZE = 512.0;
    static final double MAX_LATITUDE = 85.051128779806604;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;

    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double[] t = project(camera.target, worldSize);
        double[] p = project(latLng, worldSize);
        double dx = p[0] - t[0];
        double dy = p[1] - t[1];
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double b = Math.toRadians(camera.bearing);
        double sx = dx * Math.cos(b) + dy * Math.sin(b);
        double sy = -dx * Math.sin(b) + dy * Math.cos(b);
        double[] c = center(camera);
        return new PointF((float) (c[0] + sx), (float) (c[1] + sy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double[] c = center(camera);
        double sx = point.x - c[0];
        double sy = point.y - c[1];
        double b = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(b) - sy * Math.sin(b);
        double dy = sx * Math.sin(b) + sy * Math.cos(b);
        double[] t = project(camera.target, worldSize);
        return unproject(t[0] + dx, t[1] + dy, worldSize);
    }

    public VisibleRegion getVisibleRegion() {
        float w = view.getWidth();
        float h = view.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(w, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, h));
        LatLng nearRight = fromScreenLocation(new PointF(w, h));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize(map.getCameraPosition().zoom);
    }

    // ---- helpers shared inside the package ---------------------------------------------------

    /** Screen point of the camera target: the centre of the view minus the camera padding. */
    double[] center(CameraPosition camera) {
        double[] pad = camera.padding != null && camera.padding.length == 4 ? camera.padding : new double[4];
        double w = view.getWidth();
        double h = view.getHeight();
        return new double[] {pad[0] + (w - pad[0] - pad[2]) / 2, pad[1] + (h - pad[1] - pad[3]) / 2};
    }

    static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    static double[] project(LatLng latLng, double worldSize) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng == null ? 0 : latLng.getLatitude()));
        double lon = latLng == null ? 0 : latLng.getLongitude();
        double x = (lon + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(lat));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[] {x, y};
    }

    static LatLng unproject(double x, double y, double worldSize) {
        double yy = Math.max(0, Math.min(worldSize, y));
        double lon = x / worldSize * 360 - 180;
        lon = ((lon + 180) % 360 + 360) % 360 - 180;
        double n = Math.PI - 2 * Math.PI * yy / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat)), lon);
    }
}
