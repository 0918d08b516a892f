/*
 * Hands out the implementations behind the public map API: the runtime initializer and the
 * search, route planning and indoor coding services.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces;

import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.ICategorySearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IIndoorCoding;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;
import com.bramerel.map.mapxusmap.api.services.interfaces.IVenueSearch;

public interface IMapServiceProvider {
    IBramerelMapContext getBramerelMapContext();

    ICategorySearch getCategorySearch();

    IPoiSearch getPoiSearch();

    IBuildingSearch getBuildingSearch();

    IVenueSearch getVenueSearch();

    IRoutePlanning getRoutePlanning();

    IIndoorCoding getIndoorCoding();
}
