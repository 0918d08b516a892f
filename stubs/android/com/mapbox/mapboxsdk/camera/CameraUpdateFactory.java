// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.camera.CameraUpdateFactory (written for this project, not copied).
// Each update computes its target camera from the map's current camera when it is applied.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Unlike the SDK class, this stub offers no zoomIn or zoomOut, so callers must use zoomBy(1) or
 * zoomBy(-1) instead.
 */
public final class CameraUpdateFactory {
    private static final double KEEP = Double.NaN;

    private CameraUpdateFactory() {
    }

    private static double keepIfNegative(double value) {
        return value < 0 ? KEEP : value;
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return map -> merge(map.getCameraPosition(), position.target, keepIfNegative(position.zoom),
                keepIfNegative(position.bearing), keepIfNegative(position.tilt), position.padding);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return map -> merge(map.getCameraPosition(), latLng, KEEP, KEEP, KEEP, null);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return map -> merge(map.getCameraPosition(), latLng, zoom, KEEP, KEEP, null);
    }

    public static CameraUpdate newLatLngPadding(final LatLng latLng, final double left, final double top,
                                                final double right, final double bottom) {
        return map -> merge(map.getCameraPosition(), latLng, KEEP, KEEP, KEEP, new double[] {left, top, right, bottom});
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int left, final int top,
                                               final int right, final int bottom) {
        return map -> fit(map, bounds, map.getCameraPosition().bearing, map.getCameraPosition().tilt,
                new int[] {left, top, right, bottom});
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final double bearing, final double tilt,
                                               final int left, final int top, final int right, final int bottom) {
        return map -> fit(map, bounds, bearing, tilt, new int[] {left, top, right, bottom});
    }

    public static CameraUpdate zoomTo(final double zoom) {
        return map -> merge(map.getCameraPosition(), null, zoom, KEEP, KEEP, null);
    }

    public static CameraUpdate zoomBy(final double amount) {
        return map -> merge(map.getCameraPosition(), null, map.getCameraPosition().zoom + amount, KEEP, KEEP, null);
    }

    public static CameraUpdate bearingTo(final double bearing) {
        return map -> merge(map.getCameraPosition(), null, KEEP, bearing, KEEP, null);
    }

    public static CameraUpdate tiltTo(final double tilt) {
        return map -> merge(map.getCameraPosition(), null, KEEP, KEEP, tilt, null);
    }

    private static CameraPosition fit(MapboxMap map, LatLngBounds bounds, double bearing, double tilt, int[] padding) {
        CameraPosition fitted = map.getCameraForLatLngBounds(bounds, padding, bearing, tilt);
        return fitted != null ? fitted : map.getCameraPosition();
    }

    /** NaN values (and a null target or padding) keep the current camera's value. */
    private static CameraPosition merge(CameraPosition current, LatLng target, double zoom, double bearing,
                                        double tilt, double[] padding) {
        CameraPosition.Builder builder = new CameraPosition.Builder(current);
        if (target != null) {
            builder.target(target);
        }
        if (!Double.isNaN(zoom)) {
            builder.zoom(zoom);
        }
        if (!Double.isNaN(bearing)) {
            builder.bearing(bearing);
        }
        if (!Double.isNaN(tilt)) {
            builder.tilt(tilt);
        }
        if (padding != null) {
            builder.padding(padding);
        }
        return builder.build();
    }
}
