/*
 * Base class of no-op hooks that SiteDetector and SiteDetectorListener call; subclasses override
 * only the events they need.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.model.dto.LatLon;

import java.util.Map;

/**
 * Methods that respond to positioning events.
 */
abstract public class PositioningObserver2 {

    /**
     * Fired when the indoor/outdoor state changes.
     *
     * @param detectionTime Time of the detection.
     */
    public void onIoChange(long detectionTime, boolean IOStateChanged) {
    }

    /**
     * Provides proper error info.
     *
     * @param errorInfo Cause of error
     */
    public void onError(ErrorInfo errorInfo) {
    }

    /**
     * Called after the detector has stored building and floor; latLon holds Double values keyed by
     * LatLon, passed through from the locator.
     */
    public void onLocate(String buildingName, String buildingId, FloorInfo2 floorInfo, Map<LatLon, Double> latLon, long detectionTime) {
    }

}
