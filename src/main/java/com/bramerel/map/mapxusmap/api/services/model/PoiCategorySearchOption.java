/*
 * POI search criteria (PoiCategorySearchOption): every value is set through a chained call and read by the search
 * implementation from its public field; an unset value stays null and is left out of the request.
 */
package com.bramerel.map.mapxusmap.api.services.model;


public class PoiCategorySearchOption {

    public String mVenueId;

    public PoiCategorySearchOption venueId(String venueId) {
        mVenueId = venueId;
        return this;
    }

    public String mBuildingId;

    public PoiCategorySearchOption buildingId(String buildingId) {
        mBuildingId = buildingId;
        return this;
    }

    public String mFloorId;

    public PoiCategorySearchOption floorId(String floorId) {
        mFloorId = floorId;
        return this;
    }
}
