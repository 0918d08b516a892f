/*
 * Callback reporting a chosen floor together with the building it belongs to, in one call.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;

/**
 * The listener for floor selected.
 */
public interface OnFloorSelectedListener {

	void onBuildingFloorSelected(IndoorBuilding indoorBuilding, FloorInfo selectedFloor);
}
