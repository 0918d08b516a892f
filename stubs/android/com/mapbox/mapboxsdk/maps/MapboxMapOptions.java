// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.maps.MapboxMapOptions (written for this project, not copied).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.camera.CameraPosition;

/**
 * Holds map options set through chained setters and read back through matching getters; its
 * defaults are a 0 to 25.5 zoom range, the "sans-serif" ideograph font, texture mode off and no
 * camera.
 */
public class MapboxMapOptions {
    private boolean textureMode;
    private String localIdeographFontFamily = "sans-serif";
    private CameraPosition cameraPosition;
    private double minZoom = 0;
    private double maxZoom = 25.5;

    public MapboxMapOptions() {
    }

    public static MapboxMapOptions createFromAttributes(Context context) {
        return createFromAttributes(context, null);
    }

    /**
     * Both the context and the attributes are ignored, so XML attributes never reach the options,
     * unlike the SDK, which reads them from the attribute set.
     */
    public static MapboxMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new MapboxMapOptions();
    }

    public MapboxMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }

    public boolean getTextureMode() {
        return textureMode;
    }

    public MapboxMapOptions localIdeographFontFamily(String fontFamily) {
        this.localIdeographFontFamily = fontFamily;
        return this;
    }

    public String getLocalIdeographFontFamily() {
        return localIdeographFontFamily;
    }

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public CameraPosition getCamera() {
        return cameraPosition;
    }

    public MapboxMapOptions minZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public double getMinZoomPreference() {
        return minZoom;
    }

    public MapboxMapOptions maxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public double getMaxZoomPreference() {
        return maxZoom;
    }
}
