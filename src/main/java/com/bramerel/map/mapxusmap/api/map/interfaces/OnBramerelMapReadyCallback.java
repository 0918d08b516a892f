/*
 * Called once the map's first style has loaded and the public map facade is ready.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;

public interface OnBramerelMapReadyCallback {
    void onBramerelMapReady(BramerelMap bramerelMap);
}
