package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.Poi;
import com.bramerel.map.mapxusmap.api.map.model.Venue;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;

/**
 * The listener for indoor maps. called when user click or long click the indoor maps.
 */
public interface OnIndoorMapClickListener {
	/**
	 * Called when user clicks on the map.
	 * @param location location clicked.
	 * @param floors information of floor.
	 * @param buildings Building in which the location is located.
	 * @param sites Site which the location is located.
	 */
	void onMapClick(LatLng location, FloorInfo floors, IndoorBuilding buildings, Venue sites);

	/**
	 * Called when the map is long clicked.
	 * @param location location long clicked.
	 * @param floors information of floor.
	 * @param buildings Building in which the location is located.
	 * @param sites Site which the location is located.
	 */
	void onMapLongClick(LatLng location, FloorInfo floors, IndoorBuilding buildings, Venue sites);

	/**
	 * Called when poi is clicked.
	 * @param poi Poi object.
	 */
	void onIndoorPoiClick(Poi poi);
}
