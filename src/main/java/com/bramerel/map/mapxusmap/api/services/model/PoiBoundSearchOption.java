/*
 * POI search criteria (PoiBoundSearchOption): every value is set through a chained call and read by the search
 * implementation from its public field; an unset value stays null and is left out of the request.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;
import java.util.List;

public class PoiBoundSearchOption extends PagingSearchOption {

    public LatLngBounds mBound;

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        mBound = bound;
        return this;
    }

    public String mKeyword;

    public PoiBoundSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public String mCategory;

    public PoiBoundSearchOption category(String category) {
        mCategory = category;
        return this;
    }

    public String mOrderBy;

    public PoiBoundSearchOption orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public List<String> mExcludeCategories;

    public PoiBoundSearchOption excludeCategories(List<String> excludeCategories) {
        mExcludeCategories = excludeCategories;
        return this;
    }

    public String mVenueId;

    public PoiBoundSearchOption venueId(String venueId) {
        mVenueId = venueId;
        return this;
    }

    public String mBuildingId;

    public PoiBoundSearchOption buildingId(String buildingId) {
        mBuildingId = buildingId;
        return this;
    }

    public String mFloorId;

    public PoiBoundSearchOption floorId(String floorId) {
        mFloorId = floorId;
        return this;
    }
}
