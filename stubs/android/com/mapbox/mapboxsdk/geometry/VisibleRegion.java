// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.geometry.VisibleRegion (written for this project, not copied).
package com.mapbox.mapboxsdk.geometry;

/**
 * Unlike the SDK class, this stub does not implement Parcelable.
 */
public class VisibleRegion {
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds latLngBounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public String toString() {
        return "[farLeft [" + farLeft + "], farRight [" + farRight + "], nearLeft [" + nearLeft
                + "], nearRight [" + nearRight + "], latLngBounds [" + latLngBounds + "]]";
    }
}
