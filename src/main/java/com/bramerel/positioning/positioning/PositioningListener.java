/*
 * Base class of no-op callbacks for positioning events; subclasses override only what they need,
 * as SiteDetector does with onReading alone.
 */
package com.bramerel.positioning.positioning;

import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.model.dto.LatLon;

import java.util.Map;

/**
 * Methods that respond to positioning events.
 */
abstract public class PositioningListener {

    /**
     * SiteDetector overrides this to receive every sensor reading and keep only Wi-Fi scans.
     */
    public void onReading(SensorReading sensorReading) {
    }

    /**
     * Fired once site detection has completed successfully.
     *
     * @param floor        FloorInfo of the site.
     * @param detectionTime Time of the detection.
     */
    public void onLocate(String buildingName, String buildingId, FloorInfo2 floor, Map<LatLon, Double> latLon, long detectionTime) {
    }

    /**
     * Receives a direction reading.
     */
    public void onResult(DirectionReading directionReading) {
    }

    /**
     * Receives a distance reading.
     */
    public void onLocateFail(DistanceReading distanceReading, long detectionTime) {
    }

    public void onIoChange(long detectionTime, boolean IOStateChanged) {
    }

    /**
     * Provides proper error info.
     *
     * @param errorInfo Cause of error
     */
    public void onError(ErrorInfo errorInfo) {
    }
}
