/*
 * Search criteria for a keyword search inside a map rectangle.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;

public class BoundSearchOption extends PagingSearchOption {
    public LatLngBounds mBound;
    public String mKeyword;

    public BoundSearchOption bound(LatLngBounds bound) {
        mBound = bound;
        return this;
    }

    public BoundSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
