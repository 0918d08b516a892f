package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

/**
 * The listener for indoor building.
 */
public interface IndoorBuildingListener {

	/**
	 * The method is invoked when the current indoor building is changed.
	 * @param indoorBuilding Indoor building.
	 */
	void onBuildingChanged(IndoorBuilding indoorBuilding);

	/**
	 * The method is called when the current floor level is changed.
	 * @param newLevel The level of the current floor.
	 */
	void onLevelChanged(int newLevel);
}
