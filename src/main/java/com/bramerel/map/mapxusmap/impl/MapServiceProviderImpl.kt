/*
 * Supplies the map context and each search, routing and indoor-coding service behind the
 * IMapServiceProvider interface. Every getter builds a new instance on each call and keeps no
 * reference to it. Callers that need one shared service must hold on to the object they received.
 */
package com.bramerel.map.mapxusmap.impl

import com.bramerel.map.mapxusmap.BuildingSearchService
import com.bramerel.map.mapxusmap.CategorySearcher
import com.bramerel.map.mapxusmap.IndoorCodingService
import com.bramerel.map.mapxusmap.BramerelMapContextInitializer
import com.bramerel.map.mapxusmap.PoiSearchImpl
import com.bramerel.map.mapxusmap.RoutePlanningImpl
import com.bramerel.map.mapxusmap.VenueSearchImpl
import com.bramerel.map.mapxusmap.api.map.interfaces.IMapServiceProvider
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch
import com.bramerel.map.mapxusmap.api.services.interfaces.ICategorySearch
import com.bramerel.map.mapxusmap.api.services.interfaces.IIndoorCoding
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning
import com.bramerel.map.mapxusmap.api.services.interfaces.IVenueSearch

/**
 * Has no fields, so any number of these providers behave the same.
 */
class MapServiceProviderImpl : IMapServiceProvider{

    /**
     * Two calls return two distinct objects; nothing here is cached or reused between calls.
     */
    override fun getBramerelMapContext(): IBramerelMapContext {
        return BramerelMapContextInitializer()
    }

    override fun getCategorySearch(): ICategorySearch {
        return CategorySearcher()
    }

    override fun getPoiSearch(): IPoiSearch {
        return PoiSearchImpl()
    }
    override fun getBuildingSearch(): IBuildingSearch {
        return BuildingSearchService()
    }

    override fun getVenueSearch(): IVenueSearch {
        return VenueSearchImpl()
    }

    override fun getRoutePlanning(): IRoutePlanning {
        return RoutePlanningImpl()
    }

    override fun getIndoorCoding(): IIndoorCoding {
        return IndoorCodingService()
    }
}
