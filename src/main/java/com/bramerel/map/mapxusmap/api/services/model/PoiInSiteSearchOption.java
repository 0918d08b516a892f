/*
 * POI search criteria (PoiInSiteSearchOption): every value is set through a chained call and read by the search
 * implementation from its public field; an unset value stays null and is left out of the request.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import java.util.List;

public class PoiInSiteSearchOption extends PagingSearchOption {

    public String mKeyword;

    public PoiInSiteSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public String mCategory;

    public PoiInSiteSearchOption category(String category) {
        mCategory = category;
        return this;
    }

    public String mOrderBy;

    public PoiInSiteSearchOption orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public List<String> mExcludeCategories;

    public PoiInSiteSearchOption excludeCategories(List<String> excludeCategories) {
        mExcludeCategories = excludeCategories;
        return this;
    }

    public String mVenueId;

    public PoiInSiteSearchOption venueId(String venueId) {
        mVenueId = venueId;
        return this;
    }

    public String mBuildingId;

    public PoiInSiteSearchOption buildingId(String buildingId) {
        mBuildingId = buildingId;
        return this;
    }

    public String mFloorId;

    public PoiInSiteSearchOption floorId(String floorId) {
        mFloorId = floorId;
        return this;
    }
}
