/*
 * Forwards indoor POI clicks to one of two static handlers, so the type of target must agree with
 * the index chosen at construction.
 */
package com.bramerel.dropin.impl;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.Poi;

import kotlinx.coroutines.channels.ProducerScope;

public final class IndoorPoiClickListener implements BramerelMap.OnIndoorPoiClickListener {
    public final Object target;
    public final int index;
    public IndoorPoiClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final void onIndoorPoiClick(Poi poi) {
        // Index 0 treats target as a ProducerScope and sends the POI through it, and every other
        // index treats target as MapControllerImp.
        switch (index) {
            case 0:
                MapControllerImp$getScreenCenterDirectPoint$2.sendPoiDirectPoint((ProducerScope)target,poi);
                break;
            default:
                MapControllerImp.relayPoiFromMapClick((MapControllerImp)target,poi);
        }
    }
}
