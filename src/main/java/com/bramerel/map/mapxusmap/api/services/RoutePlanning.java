/*
 * Wraps a route-planning implementation from the map service provider and checks arguments before
 * forwarding each call to it. newInstance fetches the implementation and the private constructor
 * stores it. Every route overload and the listener setter then delegate to it and return its
 * boolean. Point-based routes go through validate, which throws rather than returning false, while
 * query-request routes check only the implementation. destroy forwards to the implementation at
 * most once.
 */
package com.bramerel.map.mapxusmap.api.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningQueryRequest;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;

public class RoutePlanning {

    private static final String ROUTE_PLANNING_EMPTY_MESSAGE = "routePlanningImpl is null, please call newInstance first.";

    private static final String ROUTE_PLANNING_ERROR_MESSAGE = "routePlanningPoint or lat or lon " +
            "can not be null";

    /**
     * Only destroy reads this flag, so repeated destroy calls reach the implementation once.
     */
    private boolean destroyed = false;

    private final IRoutePlanning routePlanningImpl;

    private RoutePlanning(IRoutePlanning routePlanning) {
        routePlanningImpl = routePlanning;
    }


    /**
     * The provider's result is stored as is; if it is null, the later route and listener calls
     * throw IllegalStateException.
     */
    public static RoutePlanning newInstance(){
        IRoutePlanning routePlanning = BramerelMapContext.getMapServiceProvider().getRoutePlanning();
        return new RoutePlanning(routePlanning);
    }

    /**
     * Empty implementation of the listener, so a caller can subclass it and override
     * onGetRoutePlanningResult only where needed.
     */
    public static class RoutePlanningResultListenerAdapter implements RoutePlanningResultListener {
        @Override
        public void onGetRoutePlanningResult(RoutePlanningResult result) {

        }
    }

    public interface RoutePlanningResultListener {
        /**
         * Called with the result of a route planning request.
         * @param result
         * RoutePlanning result.
         */
        void onGetRoutePlanningResult(RoutePlanningResult result);
    }

    /**
     * Call this method to release the resources.
     */
    public void destroy() {
        if (!destroyed){
            destroyed = true;
            if (routePlanningImpl != null) {
                routePlanningImpl.destroy();
            }
        }
    }

    /**
     * Returns true or throws, never false, so once validation passes the && in the point-based
     * overloads always reaches the implementation. The implementation is checked first, so a null
     * implementation is reported even when coordinates are also missing.
     */
    private boolean validate(Double startLat, Double startLon, Double endLat, Double endLon) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        if (startLat == null || startLon == null || endLat == null || endLon == null) {
            throw new IllegalArgumentException(ROUTE_PLANNING_ERROR_MESSAGE);
        }
        return true;
    }

    /**
     * Plans a route between two points.
     * @param start start point of the route
     * @param end end point of the route
     */
    public boolean route(@NonNull RoutePlanningPoint start, @NonNull RoutePlanningPoint end) {
        // The coordinates are read before validation, so a null start or end throws
        // NullPointerException from getLat, not the IllegalArgumentException used for a null
        // coordinate.
        return validate(start.getLat(), start.getLon(), end.getLat(), end.getLon()) && routePlanningImpl.route(start, end);
    }

    /**
     * Plans a route between two points with an additional floor id.
     * @param start start point of the route
     * @param end end point of the route
     * @param floorId floor id passed along with the route request
     */
    public boolean route(@NonNull RoutePlanningPoint start, @NonNull RoutePlanningPoint end, @NonNull String floorId){
        // floorId is not checked here and goes to the implementation unchanged.
        return validate(start.getLat(), start.getLon(), end.getLat(), end.getLon()) && routePlanningImpl.route(start, end, floorId);
    }

    /**
     * The request is not validated here, and the callback may be null; both go to the
     * implementation as given.
     */
    public boolean route(@NonNull RoutePlanningQueryRequest request , @Nullable RoutePlanningResultListener callback){
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        return routePlanningImpl.route(request, callback);
    }

    public boolean route(@NonNull RoutePlanningQueryRequest request){
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        return routePlanningImpl.route(request);
    }

    /**
     * Set a route planning result listener
     * @param callback
     */
    public void setRoutePlanningListener(RoutePlanningResultListener callback) {
        if (routePlanningImpl == null) {
            throw new IllegalStateException(ROUTE_PLANNING_EMPTY_MESSAGE);
        }
        // A null listener is rejected, so this method cannot clear a listener that was set
        // earlier.
        if (callback == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        routePlanningImpl.setRoutePlanningListener(callback);
    }


}
