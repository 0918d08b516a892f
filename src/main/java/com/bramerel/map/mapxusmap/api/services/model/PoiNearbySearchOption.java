/*
 * POI search criteria (PoiNearbySearchOption): every value is set through a chained call and read by the search
 * implementation from its public field; an unset value stays null and is left out of the request.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import java.util.List;

/**
 * Page size 10 and page 1 come from PagingSearchOption. The inherited pageCapacity and pageNum
 * return PagingSearchOption, so chains that need this type should call them last.
 */
public class PoiNearbySearchOption extends PagingSearchOption {

    /**
     * This is the map-model LatLng from the map package, not the services-model LatLng data class.
     */
    public LatLng mLocation;

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public String mKeyword;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public String mCategory;

    public PoiNearbySearchOption category(String category) {
        mCategory = category;
        return this;
    }

    public String mOrderBy;

    public PoiNearbySearchOption orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public List<String> mExcludeCategories;

    public PoiNearbySearchOption excludeCategories(List<String> excludeCategories) {
        mExcludeCategories = excludeCategories;
        return this;
    }

    public String mVenueId;

    public PoiNearbySearchOption venueId(String venueId) {
        mVenueId = venueId;
        return this;
    }

    public String mBuildingId;

    public PoiNearbySearchOption buildingId(String buildingId) {
        mBuildingId = buildingId;
        return this;
    }

    public String mFloorId;

    public PoiNearbySearchOption floorId(String floorId) {
        mFloorId = floorId;
        return this;
    }

    /**
     * Kept separate from mOrderBy; this class does not relate the two.
     */
    public String mSort;

    public PoiNearbySearchOption sort(String sort) {
        mSort = sort;
        return this;
    }

    /**
     * Boxed, so a floor ordinal of 0 stays distinct from no ordinal at all.
     */
    public Integer mOrdinal;

    public PoiNearbySearchOption ordinal(Integer ordinal) {
        mOrdinal = ordinal;
        return this;
    }

    /**
     * A whole number of metres as Integer, unlike the double radius in NearbySearchOption.
     */
    public Integer mMeterRadius;

    public PoiNearbySearchOption meterRadius(Integer meterRadius) {
        mMeterRadius = meterRadius;
        return this;
    }
}
