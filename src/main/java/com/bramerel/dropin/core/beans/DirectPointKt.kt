package com.bramerel.dropin.core.beans

import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint

/**
 * Convert [DirectPoint] to [RoutePlanningPoint]
 */
fun DirectPoint.toRoutePoint():
        RoutePlanningPoint = RoutePlanningPoint(location.lon, location.lat, floorId)
