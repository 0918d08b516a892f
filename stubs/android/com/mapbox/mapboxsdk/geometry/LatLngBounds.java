// Stand-in for the MapLibre Android SDK class com.mapbox.mapboxsdk.geometry.LatLngBounds (written for this project, not copied).
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double latitudeSouth;
    private final double longitudeEast;
    private final double longitudeWest;

    LatLngBounds(double north, double east, double south, double west) {
        this.latitudeNorth = north;
        this.longitudeEast = east;
        this.latitudeSouth = south;
        this.longitudeWest = west;
    }

    /** Bounds from north latitude, east longitude, south latitude and west longitude. */
    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        // Only NaN values and a north latitude below the south one are rejected here, so a
        // latitude outside -90 to 90 or an infinite longitude still passes, whereas the SDK's
        // from() also rejects those.
        if (Double.isNaN(latNorth) || Double.isNaN(latSouth) || Double.isNaN(lonEast) || Double.isNaN(lonWest)) {
            throw new IllegalArgumentException("bounds must not contain NaN");
        }
        if (latNorth < latSouth) {
            throw new IllegalArgumentException("latNorth cannot be less than latSouth");
        }
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public static LatLngBounds world() {
        return new LatLngBounds(90, 180, -90, -180);
    }

    public double getLatNorth() {
        return latitudeNorth;
    }

    public double getLatSouth() {
        return latitudeSouth;
    }

    public double getLonEast() {
        return longitudeEast;
    }

    public double getLonWest() {
        return longitudeWest;
    }

    public double getLatitudeNorth() {
        return latitudeNorth;
    }

    public double getLatitudeSouth() {
        return latitudeSouth;
    }

    public double getLongitudeEast() {
        return longitudeEast;
    }

    public double getLongitudeWest() {
        return longitudeWest;
    }

    public LatLng getNorthEast() {
        return new LatLng(latitudeNorth, longitudeEast);
    }

    public LatLng getSouthWest() {
        return new LatLng(latitudeSouth, longitudeWest);
    }

    public LatLng getNorthWest() {
        return new LatLng(latitudeNorth, longitudeWest);
    }

    public LatLng getSouthEast() {
        return new LatLng(latitudeSouth, longitudeEast);
    }

    public LatLng getCenter() {
        return new LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2);
    }

    public double getLatitudeSpan() {
        return Math.abs(latitudeNorth - latitudeSouth);
    }

    public double getLongitudeSpan() {
        return Math.abs(longitudeEast - longitudeWest);
    }

    public boolean contains(LatLng latLng) {
        double lat = latLng.getLatitude();
        double lon = latLng.getLongitude();
        return lat <= latitudeNorth && lat >= latitudeSouth && lon <= longitudeEast && lon >= longitudeWest;
    }

    public boolean contains(LatLngBounds other) {
        return contains(other.getNorthEast()) && contains(other.getSouthWest());
    }

    public LatLngBounds union(LatLngBounds other) {
        return new LatLngBounds(Math.max(latitudeNorth, other.latitudeNorth), Math.max(longitudeEast, other.longitudeEast),
                Math.min(latitudeSouth, other.latitudeSouth), Math.min(longitudeWest, other.longitudeWest));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds b = (LatLngBounds) o;
        return latitudeNorth == b.latitudeNorth && latitudeSouth == b.latitudeSouth
                && longitudeEast == b.longitudeEast && longitudeWest == b.longitudeWest;
    }

    @Override
    public int hashCode() {
        int h = Double.hashCode(latitudeNorth);
        h = 31 * h + Double.hashCode(latitudeSouth);
        h = 31 * h + Double.hashCode(longitudeEast);
        return 31 * h + Double.hashCode(longitudeWest);
    }

    @Override
    public String toString() {
        return "N:" + latitudeNorth + "; E:" + longitudeEast + "; S:" + latitudeSouth + "; W:" + longitudeWest;
    }

    public static final class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder() {
        }

        public Builder include(LatLng latLng) {
            points.add(latLng);
            return this;
        }

        public Builder includes(List<LatLng> latLngs) {
            points.addAll(latLngs);
            return this;
        }

        public LatLngBounds build() {
            if (points.size() < 2) {
                throw new IllegalStateException("Cannot create a LatLngBounds from " + points.size() + " items");
            }
            double north = -90, south = 90, east = -Double.MAX_VALUE, west = Double.MAX_VALUE;
            for (LatLng p : points) {
                north = Math.max(north, p.getLatitude());
                south = Math.min(south, p.getLatitude());
                east = Math.max(east, p.getLongitude());
                west = Math.min(west, p.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
