/*
 * Called by the map view provider once its map implementation is ready.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces;

public interface OnImplementBramerelMapReadyCallback {
    void onBramerelMapReady(IBramerelMap bramerelMap);
}
