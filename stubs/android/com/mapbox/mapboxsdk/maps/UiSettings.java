// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.UiSettings (written for this project, not copied).
// Keeps the settings of the map's ornaments (attribution, logo, compass) and of its gestures.
package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Every setter here only stores its value and every getter returns it, so nothing is drawn and no
 * gesture is blocked; in MapLibre these settings also change the map's attribution, logo and
 * compass views and its gesture handling.
 */
public final class UiSettings {
    private boolean attributionEnabled = true;
    private boolean logoEnabled = true;
    private boolean compassEnabled = true;
    private int compassGravity = Gravity.TOP | Gravity.END;
    private final int[] compassMargins = new int[4];
    private Drawable compassImage;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        this.attributionEnabled = enabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        this.logoEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public int getCompassGravity() {
        return compassGravity;
    }

    public void setCompassGravity(int gravity) {
        this.compassGravity = gravity;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public int getCompassMarginLeft() {
        return compassMargins[0];
    }

    public int getCompassMarginTop() {
        return compassMargins[1];
    }

    public int getCompassMarginRight() {
        return compassMargins[2];
    }

    public int getCompassMarginBottom() {
        return compassMargins[3];
    }

    public Drawable getCompassImage() {
        return compassImage;
    }

    public void setCompassImage(Drawable compass) {
        this.compassImage = compass;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }
}
