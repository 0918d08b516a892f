/*
 * POI search criteria (PoiOrientationSearchOption): every value is set through a chained call and read by the search
 * implementation from its public field; an unset value stays null and is left out of the request.
 */
package com.bramerel.map.mapxusmap.api.services.model;


public class PoiOrientationSearchOption {

    public IndoorLatLng mIndoorLatLng;

    public PoiOrientationSearchOption indoorLatLng(IndoorLatLng indoorLatLng) {
        mIndoorLatLng = indoorLatLng;
        return this;
    }

    public Double mOrientation;

    public PoiOrientationSearchOption orientation(Double orientation) {
        mOrientation = orientation;
        return this;
    }

    public Integer mOrdinal;

    public PoiOrientationSearchOption ordinal(Integer ordinal) {
        mOrdinal = ordinal;
        return this;
    }

    public Integer mMeterRadius;

    public PoiOrientationSearchOption meterRadius(Integer meterRadius) {
        mMeterRadius = meterRadius;
        return this;
    }

    public String mSearchType;

    public PoiOrientationSearchOption searchType(String searchType) {
        mSearchType = searchType;
        return this;
    }
}
