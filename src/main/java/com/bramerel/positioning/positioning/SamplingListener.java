/*
 * Callback interface through which sampling code delivers sensor readings and start and stop
 * notices.
 */
package com.bramerel.positioning.positioning;

/** Listener for sensor data */
public interface SamplingListener {

    /**
     * Callback for sensor readings
     *
     * @param sensorReading sensor data read
     */
    void onLocation(SensorReading sensorReading);

    void onStart();

    void onStop();
}
