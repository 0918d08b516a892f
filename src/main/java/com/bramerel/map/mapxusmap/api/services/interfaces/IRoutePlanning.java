/*
 * Contract behind RoutePlanning: point-based routes with or without a floor, query-request routes
 * with an optional per-call listener, a standing listener setter, and destroy.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest;

public interface IRoutePlanning {

    void destroy();

    boolean route(RoutePlanningPoint start, RoutePlanningPoint end);

    boolean route(RoutePlanningPoint start, RoutePlanningPoint end, String floor);

    /**
     * The callback may be null, and RoutePlanning forwards it unchecked.
     */
    boolean route(@NonNull RoutePlanningQueryRequest request, @Nullable RoutePlanning.RoutePlanningResultListener callback);

    boolean route(@NonNull RoutePlanningQueryRequest request);

    void setRoutePlanningListener(RoutePlanning.RoutePlanningResultListener callback);
}
