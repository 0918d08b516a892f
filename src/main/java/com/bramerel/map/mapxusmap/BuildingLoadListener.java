package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.List;

/**
 * Listener for building loading events.
 */
public interface BuildingLoadListener {

	/**
	 * The method invoked when start load buildings.
	 */
	void onLoadingStarted();

	/**
	 * The method is invoked when the zoom changes.
	 * @param newZoom The zoom level after move.
	 */
	void onZoomChanged(double newZoom);

	/**
	 * The method is called when the buildings are loaded.
	 * @param visibleBuildings The loaded buildings.
	 */
	void onBuildingsLoaded(List<IndoorBuilding> visibleBuildings);

	/**
	 * The method is invoked when the loading task is finished.
	 */
	void onLoadingFinished();
}
