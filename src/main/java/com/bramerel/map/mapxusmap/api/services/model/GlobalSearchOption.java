/*
 * Search criteria for a keyword search without any area.
 */
package com.bramerel.map.mapxusmap.api.services.model;

public class GlobalSearchOption extends PagingSearchOption {
    public String mKeyword;

    public GlobalSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
