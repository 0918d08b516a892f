/*
 * A rectangle on the map given by its south-west and north-east corners.
 */
package com.bramerel.map.mapxusmap.api.map.model;

/**
 * Both corners are kept exactly as given: they are not checked, swapped or normalised.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getSouthwest() {
        return southwest;
    }

    public LatLng getNortheast() {
        return northeast;
    }

    /**
     * All four edges are inclusive. With southwest (0,0) and northeast (1,1), the point (1, 0.5)
     * is inside. Longitude is compared directly, so bounds whose southwest longitude exceeds the
     * northeast one contain no point.
     */
    public boolean contains(LatLng point) {
        return point.getLatitude() >= southwest.getLatitude() && point.getLatitude() <= northeast.getLatitude()
                && point.getLongitude() >= southwest.getLongitude() && point.getLongitude() <= northeast.getLongitude();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
