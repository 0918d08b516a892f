/*
 * Sits between sensor sampling and wifi site detection. Readings arrive through the
 * SamplingListener returned by getReadingListener: direction readings are remembered, step
 * readings are paired with the last direction, and every reading is then forwarded to the
 * registered PositioningListeners. Results from the SiteDetector come back through the
 * PositioningObserver2 callbacks and are relayed to the same listeners. start clears the
 * remembered direction before starting the detector, while stop only stops the detector.
 */
package com.bramerel.positioning.positioning;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bramerel.positioning.positioning.api.ErrorInfo;
import com.bramerel.positioning.positioning.model.dto.LatLon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

public class AgentStateManager extends PositioningObserver2 {

    private final Configuration configuration;
    /**
     * Listeners are notified in registration order; addObserver keeps out null and duplicate
     * entries.
     */
    private final List<PositioningListener> observers = new ArrayList<>();

    /**
     * Step readings become distance readings only while this is set, and start clears it.
     */
    private DirectionReading lastDirection;
    private final SiteDetector wifiPositioner;
    private final RemoteLogger logger;
    private SamplingListener readingListener = new SamplingListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onLocation(SensorReading reading) {
            // Direction readings go to onResult, and both step sensor types may produce a
            // DistanceReading. Every other sensor type only reaches the onReading loop below.
            switch (reading.getSensorType()) {
                case Direction:
                    DirectionReading directionReading = (DirectionReading) reading;
                    lastDirection = directionReading;
                    for (PositioningListener observer : observers) {
                        observer.onResult(directionReading);
                    }
                    break;
                case StepCounter:
                case StepDetector:
                    StepReading stepReading = (StepReading) reading;
                    // A step gives no distance output if no direction has arrived yet, or if the
                    // last direction has deviation -1.
                    if (lastDirection != null && lastDirection.getDeviation() != -1) {
                        // Pairs the first direction value and its deviation with this step's
                        // length. For example, value 90, deviation 5 and step length 0.7 give
                        // DistanceReading(90, 5, 0.7, 0), reported with the step's timestamp.
                        DistanceReading walkerReading = new DistanceReading(lastDirection.getValues()[0], lastDirection.getDeviation(), stepReading.getStepLength(), 0);
                        for (PositioningListener observer : observers) {
                            observer.onLocateFail(walkerReading, stepReading.getTimestamp());
                        }
                    }
                    break;
            }
            for (PositioningListener observer : observers) {
                observer.onReading(reading);
            }

        }

        @Override
        public void onStop() {

        }
    };

    public AgentStateManager(Context context, Configuration configuration, SensorReadingBase sensorReadingBase, RemoteLogger logger) {
        this.logger = logger;
        logger.log("ASM init");
        this.configuration = configuration;
        wifiPositioner = new SiteDetector(context, sensorReadingBase, logger);
        // The wiring runs both ways: the detector reports back to this manager, and the detector
        // is added to observers, so it also receives every reading and result relayed here.
        wifiPositioner.addObserver(this);
        addObserver(wifiPositioner);
    }

    void start() {
        logger.log("ASM start");
        // Clearing first keeps a direction from an earlier run from being paired with the steps of
        // this run.
        resetCache();
        wifiPositioner.start();
    }

    void stop() {
        logger.log("ASM stop");
        wifiPositioner.stop();
    }

    private void resetCache() {
        logger.log("ASM resetCache ");
        lastDirection = null;
    }

    SamplingListener getReadingListener() {
        return readingListener;
    }


    void changeFloor(FloorInfo2 bramerelFloor) {
        bramerelFloor.getFloorName();
        logger.log("ASM changeFloor " + bramerelFloor.getFloorName());
        wifiPositioner.changeFloor(bramerelFloor);
    }

    @Override
    public void onIoChange(long timestamp, boolean indoor) {
        logger.log("ASM onIODetectionChange timestamp : " + timestamp + " , isOutdoor : " + indoor);
        for (PositioningListener observer : observers) {
            observer.onIoChange(timestamp, indoor);
        }
    }

    @Override
    public void onLocate(String venueId, String buildingId, FloorInfo2 floor, Map<LatLon, Double> latLonMap, long timestamp) {
        floor.getFloorName();
        latLonMap.keySet().size();
        for (PositioningListener observer : observers) {
            observer.onLocate(venueId, buildingId, floor, latLonMap, timestamp);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        logger.log(String.format("%s onError: errorInfo : %s  ", "ASM", errorInfo));
        for (PositioningListener observer : observers) {
            observer.onError(errorInfo);
        }
    }

    public void addObserver(@Nullable PositioningListener observer) {
        logger.log(String.format("%s , addObserver %s  ", "ASM", observer));
        // Since contains uses equals, registering the same listener twice has no effect.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Builder
    @Getter
    @AllArgsConstructor
    public static class Configuration {

        /**
         * Used when the builder leaves directionTimeWindowSize unset, giving 10.
         */
        @Builder.Default
        private int directionTimeWindowSize = DEFAULT_DIRECTION_TIME_WINDOW_SZIE;

    }

    private static final int DEFAULT_DIRECTION_TIME_WINDOW_SZIE = 10;
}
