/*
 * Forwards map clicks to one of three static handlers chosen by the construction index, passing
 * the clicked point, floor, building and venue. Depending on that index, target holds either the
 * map controller or a coroutine ProducerScope.
 */
package com.bramerel.dropin.impl;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.Venue;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;

import kotlinx.coroutines.channels.ProducerScope;

public final class MapClickListener implements BramerelMap.OnMapClickedListener {
    public final Object target;
    public final int index;
    public MapClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final void onMapClick(LatLng latLng, FloorInfo floorInfo, IndoorBuilding indoorBuilding, Venue venue) {
        // Indexes 0 and 1 need a MapControllerImp target, and any other index needs a
        // ProducerScope; a target of the wrong type makes the cast throw ClassCastException.
        switch (index) {
            case 0:
                MapControllerImp.handleIndoorMapClick((MapControllerImp)target,latLng,floorInfo,indoorBuilding,venue);
                break;
            case 1:
                MapControllerImp.handleMapClickedListener((MapControllerImp)target,latLng,floorInfo,indoorBuilding,venue);
                break;
            default:
                MapControllerImp$getScreenCenterDirectPoint$2.sendMapClickDirectPoint((ProducerScope)target,latLng,floorInfo,indoorBuilding,venue);
        }
    }
}
