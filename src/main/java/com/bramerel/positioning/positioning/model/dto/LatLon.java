/*
 * A candidate point of a fingerprint answer. The server sends lat, lon and weight; as a map key
 * only lat and lon count, and convertToLatLonDistribution turns the list into point -> weight with
 * the weights scaled to sum to 1.
 */
package com.bramerel.positioning.positioning.model.dto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LatLon {

    private double lat;
    private double lon;
    private double weight;

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getWeight() {
        return weight;
    }

    public static Map<LatLon, Double> convertToLatLonDistribution(List<LatLon> latLons) {
        Map<LatLon, Double> distribution = new LinkedHashMap<>();
        if (latLons == null) {
            return distribution;
        }
        double sum = 0;
        for (LatLon latLon : latLons) {
            sum += latLon.weight;
        }
        for (LatLon latLon : latLons) {
            distribution.merge(new LatLon(latLon.lat, latLon.lon), sum > 0 ? latLon.weight / sum : 1.0 / latLons.size(), Double::sum);
        }
        return distribution;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLon)) return false;
        LatLon latLon = (LatLon) o;
        return Double.compare(lat, latLon.lat) == 0 && Double.compare(lon, latLon.lon) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lon);
    }

    @Override
    public String toString() {
        return "LatLon{lat=" + lat + ", lon=" + lon + ", weight=" + weight + "}";
    }
}
