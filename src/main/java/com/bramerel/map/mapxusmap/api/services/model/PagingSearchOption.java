/*
 * Base of the paged search options: page size and 1-based page number, set through chained calls.
 */
package com.bramerel.map.mapxusmap.api.services.model;

public class PagingSearchOption {
    public int mPageCapacity = 10;
    public int mPageNum = 1;

    public PagingSearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    public PagingSearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
