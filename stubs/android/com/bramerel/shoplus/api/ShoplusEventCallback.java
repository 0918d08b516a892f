/*
 * Stand-in for the Shoplus SDK's ShoplusEventCallback (com.bramerel.shoplus.api, not on Maven
 * Central): how the Shoplus assistant tells its host that a shop (POI) was tapped.
 */
package com.bramerel.shoplus.api;

public interface ShoplusEventCallback {

    void onPoiClick(String poiId);
}
