/*
 * Holds one uncalibrated gyroscope sample as a SensorReading, carrying the three rotation rates
 * described on its values array.
 */
package com.bramerel.positioning.positioning;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * SuperBuilder lets the builder set both the inherited SensorReading fields and values, and Getter
 * adds getValues; the field is also public, so callers can read or replace it directly.
 */
@SuperBuilder
@Getter
public class GyroscopeUncalibratedReading extends SensorReading {

    /*
     * X axis:
     * Rate of rotation around the device's X axis. The rotation is positive in
     * the counter-clockwise direction, <i>i.e</i>., an observer looking from
     *positive X axis towards the origin would report a positive rotation
     *if the device appears to be rotating counter-clockwise.
     * rad/s
     *
     * Y axis:
     * Rate of rotation around the device's Y axis. The rotation is positive in
     * the counter-clockwise direction, <i>i.e</i>., an observer looking from
     * positive Y axis towards the origin would report a positive rotation if
     * the device appears to be rotating counter-clockwise.
     *
     *
     * Z axis:
     * Rate of rotation around the device's Z axis. The rotation is positive in
     * the counter-clockwise direction, <i>i.e</i>., an observer looking from
     * positive Z axis towards the origin would report a positive rotation if
     * the device appears to be rotating counter-clockwise.
     * rad/s
     * */
    public float[] values;

    @Override
    public SensorType getSensorType() {
        return SensorType.GyroscopeUncalibrated;
    }
}
