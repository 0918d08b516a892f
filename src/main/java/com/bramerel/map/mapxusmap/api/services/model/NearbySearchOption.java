/*
 * Search criteria for a keyword search around a point, within a distance in metres.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

public class NearbySearchOption extends PagingSearchOption {
    public LatLng mLocation;
    public String mKeyword;
    public Double mDistance = 0.0;

    public NearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public NearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public NearbySearchOption radius(double distance) {
        mDistance = distance;
        return this;
    }
}
